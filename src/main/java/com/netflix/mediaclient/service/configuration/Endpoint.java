package com.netflix.mediaclient.service.configuration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Where the SDK's requests go. The base URL comes from the setting "backend.url" (a system
 * property, e.g. http://127.0.0.1:PORT for the backend stand-in); without it there is no endpoint.
 */
final class Endpoint implements com.netflix.mediaclient.service.webclient.JSONException {
    static final String SETTING = "backend.url";
    /** Path of the web requests, the master config. */
    private static final String WEB_PATH = "/android/samurai/masterConfig";

    private final String base;

    private Endpoint(String base) {
        this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The endpoint the setting names, or null when it names none. */
    static Endpoint fromSetting() {
        String base = System.getProperty(SETTING);
        return base == null || base.trim().isEmpty() ? null : new Endpoint(base.trim());
    }

    private URL url(String path) {
        try {
            return new URL(base + (path == null ? "" : path));
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Bad endpoint " + base, e);
        }
    }

    /** The base URL. */
    @Override
    public URL valueOf() {
        return url(null);
    }

    /** URL of a path of the secure endpoint (the MSL path). */
    @Override
    public URL JSONException(String path) {
        return url(path);
    }

    /** URL of a path. */
    @Override
    public URL NetworkError(String path) {
        return url(path);
    }

    /** URL string of a path. */
    @Override
    public String valueOf(String path) {
        return base + path;
    }

    /** URL string of a web request's path; with none, the web requests' path. */
    @Override
    public String values(String path) {
        return base + (path == null ? WEB_PATH : path);
    }

    /** Query parameters every web request carries: none. */
    @Override
    public Map<String, String> values() {
        return new com.netflix.mediaclient.util.ListMultimap<>();
    }
}
