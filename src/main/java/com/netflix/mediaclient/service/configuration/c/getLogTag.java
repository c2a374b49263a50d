package com.netflix.mediaclient.service.configuration.c;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told the outcome of a master config request: the parsed config (null on failure) and the status.
 */
public interface getLogTag {
    void JSONException(ServerError config, Status status);
}
