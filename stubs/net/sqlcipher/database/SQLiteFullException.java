/*
 * Stand-in for SQLCipher's "database or disk is full" exception, which its callers test for.
 */
package net.sqlcipher.database;

public class SQLiteFullException extends android.database.sqlite.SQLiteFullException {
}
