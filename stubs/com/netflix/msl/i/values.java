/* Stand-in for the MSL library's MSL context (the maker's message-security library can't be had): the
 * stand-in's context only gives the random source. */
package com.netflix.msl.i;

import java.security.SecureRandom;
import java.util.Random;

public abstract class values {
    private final Random random = new SecureRandom();

    /** The random source. */
    public Random ServerError() {
        return random;
    }
}
