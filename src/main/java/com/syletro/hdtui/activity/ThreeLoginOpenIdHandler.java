/*
 * Reads the openid from a QQ login response, stores it on the activity, then asks the activity to
 * load the QQ user info.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import org.json.JSONObject;

final class ThreeLoginOpenIdHandler extends ThreeLoginQQListener {
    ThreeLoginOpenIdHandler(ThreeLoginActivity activity) {
        super(activity, (byte) 0);
    }

    @Override
    protected final void onJsonResult(JSONObject response) {
        Log.i("result", response.toString());
        // If parsing fails or openid is missing, openId keeps its previous value and
        // loadQqUserInfo still runs.
        try {
            JSONObject obj = new JSONObject(response.toString());
            activity.openId = obj.getString("openid");
        } catch (Exception e) {
        }
        Log.i("info", activity.openId);
        activity.loadQqUserInfo();
    }
}
