package com.netflix.mediaclient.service.configuration.c;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.NoConnectionError;
import com.netflix.mediaclient.util.logV;

/**
 * A DRM handler: the crypto sessions MSL's DRM key exchange works on, for one security level.
 */
public interface valueOf {
    /** The security level it handles. */
    com.netflix.mediaclient.service.configuration.c.NoConnectionError Request$ResourceLocationType();

    /** The key exchange context. */
    com.netflix.msl.c.ServerError JSONException();

    /** Opens a crypto session for the key set. */
    logV AuthFailureError(NoConnectionError keySetId) throws ResourceBusyException, NotProvisionedException;

    /** Closes the crypto session. */
    void values(logV session);

    /** Key request of the session. */
    byte[] AuthFailureError(logV session, NoConnectionError context, byte[] keySetId, byte[] pssh);

    /** Provides the key response to the session. */
    byte[] valueOf(logV session, NoConnectionError context, byte[] response);

    /** Restores keys into the session. */
    byte[] NetworkError(logV session, NoConnectionError context, byte[] keySetId, byte[] jwkSet);

    /** True when the session holds the keys. */
    boolean valueOf(logV session, NoConnectionError context, byte[] keySetId, byte[] jwkSet);

    /** A session for the key exchange context. */
    logV values(com.netflix.msl.c.ServerError context, byte[] initData);
}
