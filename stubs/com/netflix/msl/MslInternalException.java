/* Stand-in for the MSL library's internal (unchecked) exception (the maker's message-security library
 * can't be had). */
package com.netflix.msl;

public class MslInternalException extends RuntimeException {
    public MslInternalException(String message) {
        super(message);
    }
}
