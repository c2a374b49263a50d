package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

import java.io.Serializable;

/**
 * Every implementation is Serializable, so all of its non-transient fields must be serializable
 * too, or serialization fails.
 */
public interface Status extends Serializable {

	/**
	 * null or empty for no message/description
	 *
	 * @return the detailed message
	 */
	public String getMessage();

	public StatusCode getStatusCode();

	public boolean isFatal();

	public boolean isRecoverable();

	public boolean isTerminal();

	/**
	 * @return true if status is error otherwise false.
	 */
	public boolean isError();

	/**
	 * @return true if the status code is a success
	 */
	public boolean JSONException();
}
