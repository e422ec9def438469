/*
 * Captures the HomeInfo type so Gson can parse the event details JSON into it.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

final class HomeInfoTypeToken extends TypeToken<HomeInfo> {
	final DetailInfoCallback callback;

	HomeInfoTypeToken(DetailInfoCallback callback) {
		this.callback = callback;
	}
}
