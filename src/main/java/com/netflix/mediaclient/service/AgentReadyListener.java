package com.netflix.mediaclient.service;

/**
 * Told once when the agent it waits for has finished initializing, or that it never will.
 */
public interface AgentReadyListener<T extends Agent> {
    void onReady(T agent);

    void onFailed();
}
