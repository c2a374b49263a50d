/* Stand-in for the MSL library's type of a newly received master token as a message context is told
 * it (the maker's message-security library can't be had). */
package com.netflix.msl.e;

public class VolleyError {
}
