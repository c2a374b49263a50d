/*
 * Stand-in for the shared-store content provider that the maker's other apps publish (they answer
 * the intent action "com.netflix.android.action.ngpdiscover" at content://PACKAGE/ngp/ngpstore).
 * None is installed on a test device; a run or test registers this one to exercise the write and
 * read path. It keeps each store's JSON under its key, in memory.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class OtherAppStoreProvider extends ContentProvider {
    private final Map<String, String> stores = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = stores.get(projection[i]);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (String key : values.keySet()) {
            stores.put(key, values.getAsString(key));
        }
        return values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
