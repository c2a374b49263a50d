package com.netflix.nfgsdk.internal.playeridentity.network

import com.netflix.mediaclient.b.ErrorUtils

/**
 * Logs the string as an error of the player identity requests.
 */
internal fun String.e() {
    ErrorUtils.logError("nf_playerIdentity", this)
}
