/*
 * Outcome for one requested player id within a GetPlayerIdentitiesResult.
 */
package com.netflix.android.api.player;

public enum PlayerIdentityStatus {
    OK,
    NOT_FOUND,
    UNAVAILABLE
}
