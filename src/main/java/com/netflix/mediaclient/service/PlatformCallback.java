/*
 * Receives platform status changes and the user agent once it is available.
 */
package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;

public interface PlatformCallback {
    void onStatusChanged(Status status);

    void onUserAgentReady(UserAgent userAgent);
}
