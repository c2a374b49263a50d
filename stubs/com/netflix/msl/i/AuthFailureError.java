/* Stand-in for the MSL library's entity authentication check (the maker's message-security library
 * can't be had): throws when the identity may not use the scheme. */
package com.netflix.msl.i;

public interface AuthFailureError {
    void JSONException(String identity, com.netflix.msl.d.ServerError scheme) throws com.netflix.msl.MslEntityAuthException;
}
