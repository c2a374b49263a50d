package com.netflix.mediaclient.android.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the caller's thread. All instances share one background thread, so tasks run one
 * at a time in the order they were handed over.
 */
public final class JSONException {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "nf_background");
		thread.setDaemon(true);
		return thread;
	});

	public final void valueOf(Runnable task) {
		EXECUTOR.execute(task);
	}
}
