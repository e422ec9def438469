/*
 * Single-method hook through which a finished request reports its answer.
 */
package com.syletro.hdtui.utils;

/**
 * Answer of an HttpUtils request, called once on the main thread: the response body, or null when
 * the request failed.
 */
public interface ResultCallback {
	void onResult(Object result);
}
