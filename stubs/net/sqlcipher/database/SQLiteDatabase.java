/*
 * Stand-in for SQLCipher's SQLiteDatabase: only the passphrase conversion its callers use (the
 * characters of the key as UTF-8 bytes). See SupportFactory: the database itself is opened through
 * the framework's SQLite.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    public static byte[] getBytes(char[] chars) {
        if (chars == null || chars.length == 0) {
            return null;
        }
        ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOf(bytes.array(), bytes.limit());
    }
}
