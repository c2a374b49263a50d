/*
 * Receives the result of a game access check: a GamingAccessResponse on success, a Status on
 * error.
 */
package com.netflix.nfgsdk.internal.g;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

public interface GameAccessCallback {
    void onCheckGameAccessError(Status status);

    void onCheckGameAccessSuccess(GamingAccessResponse gamingAccessResponse);
}
