package com.netflix.mediaclient.util.b;

/**
 * The category an error report is filed under.
 */
public enum AuthFailureError {
    clientFailure,
    unhandledException
}
