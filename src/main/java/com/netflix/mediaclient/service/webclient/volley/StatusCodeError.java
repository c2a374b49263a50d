/*
 * A Volley error that carries the StatusCode it was built with; valueOf returns that code
 * unchanged, so callers need not parse the message.
 */
package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/**
 * A request failure that already knows its status code.
 */
public class StatusCodeError extends VolleyError {
    private final StatusCode statusCode;

    public StatusCodeError(StatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public final StatusCode valueOf() {
        return this.statusCode;
    }
}
