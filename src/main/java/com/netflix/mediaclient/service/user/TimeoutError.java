package com.netflix.mediaclient.service.user;

/**
 * Makes a profile the current one, checking its pin, and answers the callback.
 */
interface TimeoutError {
    void NetworkError(String profileId, String pin, UserAgentCallback callback);
}
