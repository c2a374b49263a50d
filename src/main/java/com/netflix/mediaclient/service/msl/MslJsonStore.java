package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.util.logDx;

/**
 * Persists the MSL store data as JSON strings.
 */
final class MslJsonStore implements com.netflix.msl.client.e.AuthFailureError {
    /**
     * Create a new MSL store.
     * 
     * @param context application context.
     */
    MslJsonStore(final Context context) {
        this.context = context;
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#values()
     */
    @Override
    public String values() {
        // Reads the main store from its own preference key and passes null as the fallback when
        // nothing has been saved.
        return logDx.values(context, "nf_msl_store_json", null);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#AuthFailureError(java.lang.String)
     */
    @Override
    public void AuthFailureError(final String mslStore) {
        // Replaces only the value that values() reads; the RSA and ECC stores live under other
        // keys and are not touched.
        logDx.AuthFailureError(context, "nf_msl_store_json", mslStore);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#valueOf()
     */
    @Override
    public String valueOf() {
        // The RSA store has a distinct key, so saving one store never overwrites another.
        return logDx.values(context, "nf_msl_rsa_store_json", null);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#values(java.lang.String)
     */
    @Override
    public void values(final String mslStore) {
        logDx.AuthFailureError(context, "nf_msl_rsa_store_json", mslStore);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#NetworkError()
     */
    @Override
    public String NetworkError() {
        // The ECC store is read here and written by JSONException(String) below.
        return logDx.values(context, "nf_msl_ecc_store_json", null);
    }
    
    /* (non-Javadoc)
     * @see com.netflix.msl.client.e.AuthFailureError#JSONException(java.lang.String)
     */
    @Override
    public void JSONException(final String mslStore) {
        logDx.AuthFailureError(context, "nf_msl_ecc_store_json", mslStore);
    }
    
    /** Application context. */
    private final Context context;
}
