/* Stand-in for the MSL library's service token type (the maker's message-security library can't be
 * had); the stand-in keeps none. */
package com.netflix.msl.j;

public final class valueOf {
}
