/* Stand-in for the MSL library's compression algorithm list (the maker's message-security library
 * can't be had): the one algorithm the first commit names. */
package com.netflix.msl.c;

public final class valueOf {
    public static final valueOf values = new valueOf("LZW");

    private final String name;

    private valueOf(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
