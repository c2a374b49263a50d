package com.netflix.mediaclient.service;

/**
 * The part of Agent that callers reach under this name: ServerError() is true once the agent's
 * status is a success.
 */
public interface logVx {
    boolean ServerError();
}
