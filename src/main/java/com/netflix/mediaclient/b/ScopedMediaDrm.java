/*
 * A MediaDrmWrapper variant that frees the platform object with MediaDrm.close instead of
 * MediaDrm.release. Every other call is inherited.
 */
package com.netflix.mediaclient.b;

import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.b.e.DrmApi;

import java.util.UUID;

public final class ScopedMediaDrm extends MediaDrmWrapper implements DrmApi {
    ScopedMediaDrm(UUID schemeUUID) throws UnsupportedSchemeException {
        super(schemeUUID);
    }

    public final void release() {
        mediaDrm.close();
    }
}
