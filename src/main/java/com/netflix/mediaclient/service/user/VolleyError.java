package com.netflix.mediaclient.service.user;

import android.os.Handler;

/**
 * Refreshes the profile list of the signed-in account.
 */
final class VolleyError extends BaseWorkflow {
    VolleyError(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent msl) {
        super(handler, userAgent, msl);
    }

    final void values(UserAgentCallback callback) {
        refreshProfiles(callback);
    }
}
