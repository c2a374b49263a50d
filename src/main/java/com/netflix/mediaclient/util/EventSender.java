/*
 * String helpers that give null input a defined result: null-safe equality, blank tests,
 * whitespace replacement, HTML parsing picked by Android API level, and UTF-8 decoding through one
 * shared Charset.
 */
package com.netflix.mediaclient.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.nio.charset.Charset;

public final class EventSender {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static Charset utf8 = Charset.forName("UTF-8");

    public static boolean areEqual(String str, String str2) {
        if(str == null) {
            return str2 == null;
        }
        return str.equals(str2);
    }

    public static String replaceWhitespace(String str, String str2, boolean z) {
        if(str == null) {
            return "";
        }
        // The third argument is not read; "\\s" matches each single whitespace character, so "a
        // b" with "_" becomes "a__b".
        return str.replaceAll("\\s", str2);
    }

    public static boolean isNotBlank(String str) {
        return str != null && !"".equals(str.trim());
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings such as "  " count as blank because trim removes them before the
        // comparison.
        if(str == null || "".equals(str.trim())) {
            return true;
        }
        return false;
    }

    public static Spanned fromHtml(String str) {
        if(str == null) {
            return null;
        }
        // API 24 and later use the overload that takes flags, here 0; older levels fall back to
        // the one-argument form.
        if(Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(str, 0);
        }
        return Html.fromHtml(str);
    }

    public static String trimAndReplaceWhitespace(String str, String str2) {
        if(str == null) {
            return "";
        }
        // Trimming first drops leading and trailing whitespace instead of replacing it: " a b "
        // with "_" gives "a_b".
        str = str.trim().replaceAll("\\s", str2);
        return str;
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, utf8);
    }
}
