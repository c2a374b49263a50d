/* Stand-in for the MSL library's message debug context type (the maker's message-security library
 * can't be had); the stand-in sends none. */
package com.netflix.msl.e;

public class Request {
}
