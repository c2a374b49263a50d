/* Stand-in for the MSL library's DRM key exchange context type (the maker's message-security library
 * can't be had); the stand-in exchanges no keys. */
package com.netflix.msl.c;

public class ServerError {
}
