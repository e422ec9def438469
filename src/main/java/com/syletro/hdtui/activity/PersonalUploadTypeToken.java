/*
 * Captures the generic type Bean<HomeInfo> so Gson can parse an upload page; the stored callback
 * is kept but not read in this class.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

final class PersonalUploadTypeToken extends TypeToken<Bean<HomeInfo>> {
	final PersonalUploadLoadCallback callback;

	PersonalUploadTypeToken(PersonalUploadLoadCallback callback) {
		this.callback = callback;
	}
}
