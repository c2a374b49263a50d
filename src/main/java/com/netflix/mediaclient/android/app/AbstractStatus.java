/*
 * Answers the Status queries by delegating to the held statusCode, which a subclass must set in
 * its constructor before any query runs; JSONException() is simply the negation of isError().
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public abstract class AbstractStatus implements Status {
	protected StatusCode statusCode;

	public final boolean isError() {
		return StatusCode.JSONException(statusCode.valueOf());
	}

	public final boolean isTerminal() {
		return statusCode.AuthFailureError();
	}

	public final StatusCode getStatusCode() {
		return statusCode;
	}

	public final boolean JSONException() {
		return !isError();
	}

	public final boolean isRecoverable() {
		return statusCode.NetworkError();
	}

}
