/* Stand-in for the MSL library class that owns the key-version header maps KeyVersionParams and
 * KeyVersionParamsAlt (the maker's message-security library can't be had); nothing in the first
 * commit creates those maps. */
package com.netflix.msl.client.c;

public final class NetworkError {
}
