/*
 * Gson type token for Bean<InformationInfo>, so NewsResultCallback can deserialize news responses
 * with InformationInfo elements intact.
 */
package com.syletro.hdtui.viewcontroller;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.InformationInfo;
import com.google.gson.reflect.TypeToken;

final class NewsBeanType extends TypeToken<Bean<InformationInfo>> {
    final NewsResultCallback owner;

    NewsBeanType(NewsResultCallback owner) {
        this.owner = owner;
    }
}
