/*
 * Carries HomeInfo as the Gson target type for a details result, tied to the DetailsResultCallback
 * that created it.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps HomeInfo as the type Gson should produce.
 */
final class DetailsResultTypeToken extends TypeToken<HomeInfo> {
	final DetailsResultCallback owner;

	DetailsResultTypeToken(DetailsResultCallback owner) {
		this.owner = owner;
	}
}
