/* Stand-in for the MSL library's user authentication data base (the maker's message-security library
 * can't be had). */
package com.netflix.msl.g;

public abstract class JSONException {
}
