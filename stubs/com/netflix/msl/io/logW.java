/* Stand-in for the MSL library's token value read by a tokenizer (the maker's message-security library
 * can't be had). */
package com.netflix.msl.io;

public final class logW {
    private final String text;

    public logW(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
