/* Stand-in for the MSL library's device unique-id provider type (the maker's message-security library
 * can't be had): valueOf() gives the device's unique id. */
package com.netflix.msl.b;

public interface AuthFailureError {
    String valueOf();
}
