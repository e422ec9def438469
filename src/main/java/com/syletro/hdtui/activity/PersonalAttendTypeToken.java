package com.syletro.hdtui.activity;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

final class PersonalAttendTypeToken extends TypeToken<Bean<HomeInfo>> {
	final PersonalAttendCallback callback;

	PersonalAttendTypeToken(PersonalAttendCallback callback) {
        this.callback = callback;
    }
}
