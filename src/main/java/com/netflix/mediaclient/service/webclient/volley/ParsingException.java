package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/**
 * A response that was read but did not hold what the request expects.
 */
public class ParsingException extends VolleyError {
    public ParsingException(String message) {
        super(message);
    }

    /**
     * The status a parsing failure is reported with.
     */
    public static StatusCode AuthFailureError(String message) {
        return StatusCode.RESPONSE_PARSE_ERROR;
    }
}
