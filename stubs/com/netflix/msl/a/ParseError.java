/* Stand-in for the MSL library's crypto context type (the maker's message-security library can't be
 * had). The stand-in does no cryptography, so a context carries nothing. */
package com.netflix.msl.a;

public abstract class ParseError {
}
