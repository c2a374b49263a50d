package com.netflix.mediaclient.service.webclient;

import java.util.Map;

/**
 * Where a web request goes: the endpoint URL and the query parameters every request carries.
 */
public interface JSONException {
    String values(String path);

    Map<String, String> values();
}
