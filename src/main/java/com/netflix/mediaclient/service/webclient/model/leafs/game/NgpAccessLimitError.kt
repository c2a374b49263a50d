/*
 * Turns a limit-reason string and optional localized strings into a Status through
 * Request.fromNgpAccessLimitReason, using the Context taken from gameAppContext.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game

import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.PlatformClientContext

class NgpAccessLimitError (
    gameAppContext: PlatformClientContext,
    ngpAccessLimitReason: String,
    localizedStrings: LocalizedStrings?
) {
    /**
     * The unchecked `as Status` cast throws ClassCastException during construction if the returned
     * value is not a Status.
     */
    val errorStatus: Status = com.netflix.mediaclient.service.user.a.Request.fromNgpAccessLimitReason(
        gameAppContext.getContext(),
        ngpAccessLimitReason,
        localizedStrings
    ) as Status

    override fun toString(): String {
        return "NGPAccessDeniedError{" +
                "errorStatus=" + errorStatus +
                '}'
    }
}
