package com.netflix.mediaclient.servicemgr;

import com.netflix.mediaclient.StatusCode;

/**
 * Told by the MSL layer about a status that needs the app's attention.
 */
public interface JSONException {
    void AuthFailureError(StatusCode statusCode);
}
