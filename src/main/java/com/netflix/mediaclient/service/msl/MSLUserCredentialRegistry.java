package com.netflix.mediaclient.service.msl;

/**
 * Access to the MSL user credentials and the MSL store.
 */
public interface MSLUserCredentialRegistry {
    /**
     * @return the user id.
     */
    String getUserId();
    
    /**
     * @return the MSL store.
     */
    com.netflix.msl.g.JSONException getMslStore();
}
