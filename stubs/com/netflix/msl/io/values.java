/* Stand-in for the MSL library's JSON encoding holder (the maker's message-security library can't be
 * had): values_2.valueOf is the shared Jackson factory. */
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonFactory;

public final class values {
    private values() {
    }

    public static final class values_2 {
        public static final JsonFactory valueOf = new JsonFactory();

        private values_2() {
        }
    }
}
