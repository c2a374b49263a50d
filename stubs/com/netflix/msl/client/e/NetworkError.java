/* Stand-in for the MSL library's DRM handler interface (the maker's message-security library can't be
 * had). MslError implements it. */
package com.netflix.msl.client.e;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.NoConnectionError;
import com.netflix.mediaclient.util.logV;

public interface NetworkError {
    String AuthFailureError();

    void AuthFailureError(logV drm);

    logV JSONException(NoConnectionError keyRequestData) throws ResourceBusyException, NotProvisionedException;

    byte[] NetworkError(logV drm, NoConnectionError context, byte[] keySetId, byte[] pssh);

    logV valueOf(com.netflix.msl.c.ServerError context, byte[] initData);

    byte[] valueOf(logV drm, NoConnectionError context, byte[] response);

    byte[] valueOf(logV drm, NoConnectionError context, byte[] keySetId, byte[] jwkSet);

    boolean values(logV drm, NoConnectionError context, byte[] keySetId, byte[] jwkSet);
}
