/*
 * Adapts the MSL client's NetworkError interface to one configuration delegate that is fixed at
 * construction. Each method forwards its arguments unchanged and returns the delegate's result.
 * The method names on the two sides do not match, so each forwarding line has to be read
 * separately. MslPlatform builds these adapters and caches each one under the string that
 * AuthFailureError() returns.
 */
package com.netflix.mediaclient.service.msl;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.NoConnectionError;
import com.netflix.mediaclient.util.logV;

/**
 * Implements the com.netflix.msl.client.e.NetworkError interface.
 */
final class MslError implements com.netflix.msl.client.e.NetworkError {
    /**
     * Create a new handler.
     * 
     * @param delegate handler implementation.
     */
    MslError(final com.netflix.mediaclient.service.configuration.c.valueOf delegate) {
        // Every method dereferences this delegate, so a null argument fails on the first forwarded
        // call rather than here.
        this.delegate = delegate;
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#AuthFailureError()
     */
    @Override
    public String AuthFailureError() {
        // Returns the name() of the delegate's Request$ResourceLocationType() value. MslPlatform
        // uses it as the key in its handler map, so a later handler with the same name replaces
        // the earlier entry.
        return delegate.Request$ResourceLocationType().name();
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#AuthFailureError(com.netflix.mediaclient.util.logV)
     */
    @Override
    public void AuthFailureError(final logV drm) {
        delegate.values(drm);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#JSONException(com.netflix.mediaclient.util.NoConnectionError)
     */
    @Override
    public logV JSONException(final NoConnectionError nccpKeyRequestData)
            throws ResourceBusyException, NotProvisionedException {
        // The ResourceBusyException and NotProvisionedException that the delegate throws reach the
        // MSL caller unchanged.
        return delegate.AuthFailureError(nccpKeyRequestData);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#NetworkError(com.netflix.mediaclient.util.logV, com.netflix.mediaclient.util.NoConnectionError, byte[], byte[])
     */
    @Override
    public byte[] NetworkError(final logV drm, final NoConnectionError nccpContext, final byte[] keySetId, final byte[] pssh) {
        // The four-argument NetworkError goes to the delegate's four-argument AuthFailureError,
        // with the arguments in the same order.
        return delegate.AuthFailureError(drm, nccpContext, keySetId, pssh);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#valueOf(com.netflix.msl.c.ServerError, byte[])
     */
    @Override
    public logV valueOf(final com.netflix.msl.c.ServerError mslContext, final byte[] initData) {
        return delegate.values(mslContext, initData);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#valueOf(com.netflix.mediaclient.util.logV, com.netflix.mediaclient.util.NoConnectionError, byte[])
     */
    @Override
    public byte[] valueOf(final logV drm, final NoConnectionError nccpContext, final byte[] response) {
        // The three-argument valueOf maps to the delegate's three-argument valueOf. Only the
        // three-argument forms share a name on both sides.
        return delegate.valueOf(drm, nccpContext, response);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#valueOf(com.netflix.mediaclient.util.logV, com.netflix.mediaclient.util.NoConnectionError, byte[], byte[])
     */
    @Override
    public byte[] valueOf(final logV drm, final NoConnectionError nccpContext, final byte[] keySetId, final byte[] jwkSet) {
        // The four-argument valueOf goes to the delegate's NetworkError, not to its valueOf.
        return delegate.NetworkError(drm, nccpContext, keySetId, jwkSet);
    }

    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.NetworkError#values(com.netflix.mediaclient.util.logV, com.netflix.mediaclient.util.NoConnectionError, byte[], byte[])
     */
    @Override
    public boolean values(final logV drm, final NoConnectionError nccpContext, final byte[] keySetId, final byte[] jwkSet) {
        // The four-argument values goes to the delegate's four-argument valueOf and returns its
        // boolean.
        return delegate.valueOf(drm, nccpContext, keySetId, jwkSet);
    }
    
    /** Handler implementation. */
    private final com.netflix.mediaclient.service.configuration.c.valueOf delegate;
}
