/* Stand-in for the MSL library's entity authentication factory built from received error data (the
 * maker's message-security library can't be had). */
package com.netflix.msl.d;

public final class getLogTag extends values {
    public getLogTag(com.netflix.mediaclient.util.l10n.AuthFailureError errorData) {
    }
}
