/*
 * Subclasses Gson's TypeToken so that getType returns the full generic type Bean of HomeInfo,
 * which erasure would otherwise lose.
 */
package com.syletro.hdtui.fragment;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.reflect.TypeToken;

/**
 * 相关由JSON到OBJECT转型
 *
 */
final class RelatedTypeToken extends TypeToken<Bean<HomeInfo>> {
    final RelatedLoadCallback callback;

    RelatedTypeToken(RelatedLoadCallback callback) {
        this.callback = callback;
    }
}
