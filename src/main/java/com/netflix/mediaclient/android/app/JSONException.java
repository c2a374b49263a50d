package com.netflix.mediaclient.android.app;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs work off the caller's thread. All instances share one background thread with a looper, so
 * tasks run one at a time in the order they were handed over and may create handlers.
 */
public final class JSONException {
	private static Handler handler;

	private static synchronized Handler handler() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("nf_background");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}

	public final void valueOf(Runnable task) {
		handler().post(task);
	}
}
