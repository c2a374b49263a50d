/* Stand-in for the MSL library's error list (the maker's message-security library can't be had):
 * the errors the first commit's code names. */
package com.netflix.msl;

public enum AuthFailureError {
    /** A user id token is missing where a master token is given. */
    removeContext,
    /** A user id token is not bound to the given master token. */
    removeIfExclusiveContext,
    /** Entity authentication data could not be parsed. */
    AuthFailureError,
    /** The entity authentication scheme is not allowed for the entity. */
    isDisabled
}
