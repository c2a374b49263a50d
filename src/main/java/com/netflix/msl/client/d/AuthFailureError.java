/*
 * Single-action callback that the error handlers below implement to react to one MSL error.
 */
package com.netflix.msl.client.d;

public interface AuthFailureError {
    void AuthFailureError();
}
