/*
 * Gson type token for UpdateInfo, used by PersonResultCallback to deserialize the version check's
 * result field.
 */
package com.syletro.hdtui.viewcontroller;

import com.syletro.hdtui.model.UpdateInfo;
import com.google.gson.reflect.TypeToken;

final class UpdateInfoType extends TypeToken<UpdateInfo> {
    final PersonResultCallback owner;

    UpdateInfoType(PersonResultCallback owner) {
        this.owner = owner;
    }
}
