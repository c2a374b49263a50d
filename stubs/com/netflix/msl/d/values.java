/* Stand-in for the MSL library's entity authentication factory type used in a re-authentication's
 * factory map (the maker's message-security library can't be had). */
package com.netflix.msl.d;

public abstract class values {
}
