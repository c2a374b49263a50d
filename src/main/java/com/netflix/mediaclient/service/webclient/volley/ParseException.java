package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;

/**
 * A response body that could not be read.
 */
public class ParseException extends VolleyError {
    public ParseException(String message) {
        super(message);
    }
}
