/*
 * Base QQ SDK listener. On completion it casts the response to JSONObject and passes it to
 * onJsonResult, which does nothing here and is overridden by subclasses such as
 * ThreeLoginOpenIdHandler. Cancel and error log and close the loading dialog.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ThreeLoginQQListener implements IUiListener {
    final ThreeLoginActivity activity;

    private ThreeLoginQQListener(ThreeLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The only non-private constructor; the byte marker is ignored and serves only to select this
     * overload.
     */
    ThreeLoginQQListener(ThreeLoginActivity activity, byte marker) {
        this(activity);
    }

    protected void onJsonResult(JSONObject response) {
    }

    @Override
    public void onCancel() {
        Log.i("info", "onCancel:: ");
        activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Object response) {
        Log.i("info", "登录成功");
        JSONObject jsonObj = (JSONObject) response;
        onJsonResult(jsonObj);
    }

    @Override
    public void onError(UiError error) {
        Log.i("info", "onError: " + error.c);
        activity.dismissLoadingDialog();
    }
}
