/*
 * Captures the generic type Bean<RollInfo> so Gson can parse a participant page into a Bean
 * holding RollInfo entries.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.RollInfo;
import com.google.gson.reflect.TypeToken;

final class ParticipantBeanTypeToken extends TypeToken<Bean<RollInfo>> {
	final ParticipantListCallback callback;

	ParticipantBeanTypeToken(ParticipantListCallback callback) {
        this.callback = callback;
    }
}
