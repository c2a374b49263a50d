/* Stand-in for the MSL library's crypto context of an entity whose identity was checked against the
 * entity store (the maker's message-security library can't be had). */
package com.netflix.msl.a;

public final class NoConnectionError extends ParseError {
}
