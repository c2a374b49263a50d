/* Stand-in for the MSL library's encoder formats (the maker's message-security library can't be had). */
package com.netflix.msl.io;

public enum TimeoutError {
    /** JSON. */
    values,
    /** CBOR. */
    AuthFailureError
}
