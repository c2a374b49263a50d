/*
 * Declares the MSL agent's operations: handling an error given as a network error or a string,
 * saving a master token and a user ID token, a check on a token and an id, reset, turning
 * MslErrorException into Status, and reporting.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

/**
 * MSL agent.
 */
public interface MslAgent extends Agent {
	boolean handleError(com.netflix.mediaclient.c.NetworkError networkError);

    boolean handleError(String string);

    void saveCredentials(String masterToken, String userIdToken)
            throws MslException;

    boolean checkToken(String token, String id);

    void reset();

    Status convertError(MslErrorException e);

    void reportError(com.netflix.mediaclient.c.NetworkError networkError);
}
