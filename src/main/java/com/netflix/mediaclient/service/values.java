package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;

/**
 * Receives each status an agent reports through BaseAgent.updateStatus.
 */
public interface values {
    void AuthFailureError(Agent agent, Status status);
}
