/* Stand-in for the MSL library's persistent store interface (the maker's message-security library can't
 * be had): three stored strings. MslJsonStore implements it. */
package com.netflix.msl.client.e;

public interface AuthFailureError {
    String values();

    void AuthFailureError(String store);

    String valueOf();

    void values(String store);

    String NetworkError();

    void JSONException(String store);
}
