/* Stand-in for the MSL library's message service-token builder type (the maker's message-security
 * library can't be had); the first commit only returns null of it. */
package com.netflix.msl;

public final class valueOf {
}
