/* Stand-in for the MSL library's server handler interface (the maker's message-security library can't
 * be had): URLs of the MSL server and the connections to it. MslServerHandler implements it. */
package com.netflix.msl.client.e;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface ParseError {
    /** The logging path. */
    String valueOf();

    /** True when the device is on a network that allows the exchange. */
    boolean AuthFailureError();

    /** Opens a connection to the URL. */
    com.netflix.msl.client.c.ConnectionHandle JSONException(String url, Map<String, String> headers, Object data, List<Object> cookies) throws IOException;

    /** The API path. */
    String NetworkError();

    /** The URL for a key. */
    String valueOf(String key);

    /** The MSL URL. */
    URL values();

    /** The URL of a path. */
    URL values(String path);
}
