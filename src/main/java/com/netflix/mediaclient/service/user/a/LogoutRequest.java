/*
 * Sends a GraphQL logout mutation and turns its reply into a callback. The raw response text is
 * parsed into an NGPLogout result. A result carrying a reason becomes a logged MSL_LOGOUT_FAILED
 * status, and one without a reason becomes OK with the message. A Status given to valueOf is
 * logged as an error event and forwarded with no text. With a null callback, JSONException does
 * nothing, while valueOf still logs.
 */
package com.netflix.mediaclient.service.user.a;

import com.netflix.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse;

public final class LogoutRequest extends com.netflix.mediaclient.service.msl.a.NetworkError {
    private final Callback callback;
    private LogoutResponse logoutResponse;
    private final String query;

    LogoutRequest(Callback listener) {
        this.callback = listener;
        // The query asks for message on success and reason on failure, the two fields
        // JSONException reads.
        this.query = "mutation NgpLogout { ngpLogout { " + "... on NGPLogoutSuccess { message } " + "... on NGPLogoutFailure {reason }}}";
    }

    private static void logError(Status status) {
        // The event carries the status code's name and its numeric value as text.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new com.netflix.cl.model.game.Error(status.getStatusCode().name(), String.valueOf(status.getStatusCode().valueOf()), null, null)));
    }

    private LogoutResponse.NGPLogout parseResponse(String json) throws VolleyError {
        try {
            this.logoutResponse = new LogoutResponse(json);
            // A reply missing any level down to ngpLogout counts as empty.
            if (this.logoutResponse.response == null || this.logoutResponse.response.data == null || this.logoutResponse.response.data.ngpLogout == null) {
                throw new VolleyError("Empty Logout Response");
            }
        } catch (Throwable e) {
            // Every failure, the empty-reply one included, reaches the caller as a VolleyError
            // wrapping the cause.
            throw new VolleyError(e);
        }
        return this.logoutResponse.response.data.ngpLogout;
    }

    @Override
    public final Object AuthFailureError(String json) throws VolleyError {
        return parseResponse(json);
    }

    @Override
    public final void JSONException(Object logout) {
        // The argument must be the NGPLogout that parseResponse produces; any other type throws
        // ClassCastException.
        LogoutResponse.NGPLogout logoutResponse = (LogoutResponse.NGPLogout) logout;
        if (this.callback != null) {
            // A non-null reason means failure even when message is also set.
            if (logoutResponse.reason != null) {
                String reason = logoutResponse.reason;
                com.netflix.mediaclient.android.app.NetflixImmutableStatus statusError = com.netflix.mediaclient.android.app.StatusCodes.MSL_LOGOUT_FAILED;
                logError(statusError);
                this.callback.onLogoutRequestDone(logoutResponse.reason, statusError);
                return;
            }
            this.callback.onLogoutRequestDone(logoutResponse.message, com.netflix.mediaclient.android.app.StatusCodes.OK);
        }
    }

    @Override
    public final Object ServerError() {
        return com.netflix.mediaclient.net.JSONException.LOGOUT;
    }

    public final String canSendEvent() {
        return this.query;
    }

    @Override
    public final String eventAdded() {
        return "LogoutMSLRequest";
    }

    public final void valueOf(Status status) {
        logError(status);
        Callback callback = this.callback;
        if (callback != null) {
            callback.onLogoutRequestDone(null, status);
        }
    }

    public interface Callback {
        void onLogoutRequestDone(String str, Status status);
    }
}
