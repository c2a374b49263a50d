package com.netflix.mediaclient.service.webclient;

import java.net.URL;
import java.util.Map;

/**
 * Where the SDK's requests go: the base URL, the URLs of its paths and the query parameters every
 * web request carries.
 */
public interface JSONException {
    URL valueOf();

    URL JSONException(String path);

    URL NetworkError(String path);

    String valueOf(String path);

    /**
     * @param path the path, or null for the web requests' own path
     */
    String values(String path);

    Map<String, String> values();
}
