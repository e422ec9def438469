/*
 * Pairs a callback with a String result and passes that result on when run.
 */
package com.syletro.hdtui.utils;

/**
 * Hands a request's result to its callback on the main thread.
 */
final class ResultDelivery implements Runnable {
	private final ResultCallback callback;
	private final String result;

	ResultDelivery(ResultCallback callback, String result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		// A null callback makes the run a no-op, so the result is simply dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
