/*
 * Entry point for starting the platform, checking readiness, receiving status callbacks and
 * reaching agents.
 */
package com.netflix.mediaclient.service;

public interface NetflixPlatform {
    void initialize();

    boolean isReady();

    void setCallback(PlatformCallback platformCallback);

    ServiceProvider getServiceProvider();
}
