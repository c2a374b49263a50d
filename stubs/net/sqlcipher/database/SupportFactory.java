/*
 * Stand-in for SQLCipher's Room open-helper factory. SQLCipher's native library can't load on the
 * JVM, so this factory opens the database through the framework's SQLite (androidx.sqlite's
 * framework helper) and the database is NOT encrypted. The passphrase the caller derives from its
 * stored key is taken and kept, so the caller's key handling still runs.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
