/*
 * Outcome of a whole getPlayerIdentities request, beside each id's own status.
 */
package com.netflix.android.api.player;

public enum RequestStatus {
    OK,
    ERROR_NETWORK,
    ERROR_LIMIT_EXCEEDED,
    ERROR_PLATFORM_NOT_INITIALIZED,
    ERROR_UNKNOWN
}
