/*
 * Works like KeyVersionParams: its single initial entry maps keyVersion to the version's decimal
 * text.
 */
package com.netflix.msl.client.c;

import java.util.HashMap;

class KeyVersionParamsAlt extends HashMap<String, String> {
    final NetworkError owner;
    final int version;
    KeyVersionParamsAlt(NetworkError owner, int version) {
        this.owner = owner;
        this.version = version;
        put("keyVersion", Integer.toString(version));
    }
}
