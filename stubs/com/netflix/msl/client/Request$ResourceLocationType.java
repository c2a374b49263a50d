/* Stand-in for the MSL library's pre-shared key set a re-authentication is given (the maker's
 * message-security library can't be had); the stand-in shares no keys. */
package com.netflix.msl.client;

public final class Request$ResourceLocationType {
}
