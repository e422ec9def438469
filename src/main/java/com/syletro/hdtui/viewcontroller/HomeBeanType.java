/*
 * Gson type token that keeps the generic type Bean<HomeInfo> at runtime, so HomeResultCallback
 * gets HomeInfo elements.
 */
package com.syletro.hdtui.viewcontroller;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

final class HomeBeanType extends TypeToken<Bean<HomeInfo>> {
    final HomeResultCallback owner;

    HomeBeanType(HomeResultCallback owner) {
        this.owner = owner;
    }
}
