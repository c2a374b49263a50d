/* Stand-in for the MSL library's crypto error list (the maker's message-security library can't be
 * had): the one error the first commit's code names. */
package com.netflix.msl;

public enum NetworkError {
    /** Signing the entity authentication data failed. */
    CLContext
}
