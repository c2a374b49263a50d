/*
 * Network-state logger contract driven by NoConnectionError; one AuthFailureError overload
 * receives the scheduler created during the agent's onInit.
 */
package com.netflix.mediaclient.service.e;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Simple interface of network logger.
 */
public interface NetworkError {
    public void AuthFailureError();
    public void AuthFailureError(ScheduledExecutorService schedule);
    public void Request();
    public void Request$ResourceLocationType();
    public void ServerError();
    public void values();
}
