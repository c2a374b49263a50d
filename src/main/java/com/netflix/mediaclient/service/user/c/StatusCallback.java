/*
 * Receives the Status an action reports when it finishes.
 */
package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.android.app.Status;

public interface StatusCallback {
    void onResult(Status res);
}
