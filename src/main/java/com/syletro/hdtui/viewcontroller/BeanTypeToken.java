/*
 * Subclassing Gson's TypeToken captures Bean<HomeInfo> as a full generic type, which
 * AllDataCallback passes to Gson.fromJson.
 */
package com.syletro.hdtui.viewcontroller;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

	final class BeanTypeToken extends
			TypeToken<Bean<HomeInfo>> {
		final AllDataCallback callback;

		BeanTypeToken(AllDataCallback callback) {
			this.callback = callback;
		}
	}
