/* Stand-in for the MSL library's key request data type (the maker's message-security library can't be
 * had); the stand-in exchanges no keys. */
package com.netflix.msl.c;

public abstract class AuthFailureError {
}
