/*
 * Builds a string map preset with keyVersion set to the version as decimal text; for example, 3
 * gives "3".
 */
package com.netflix.msl.client.c;

import java.util.HashMap;

class KeyVersionParams extends HashMap<String, String> {
    final NetworkError owner;
    final int version;
    KeyVersionParams(NetworkError owner, int version) {
        this.owner = owner;
        this.version = version;
        put("keyVersion", Integer.toString(version));
    }
}
