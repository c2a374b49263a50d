package com.netflix.android.api.common;

/**
 * Which way to page from a cursor.
 */
public enum FetchDirection {
    BEFORE,
    AFTER
}
