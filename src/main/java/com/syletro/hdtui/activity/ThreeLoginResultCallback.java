/*
 * Finishes a third-party login once the server replies. A returnCode of 1 saves the user info,
 * sets isLogin to 1 in the isLogined preferences, registers the device with the stored push ids
 * and closes the login screen. Any other code shows the server's message, or a generic failure
 * toast when that message is empty.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.syletro.hdtui.model.UserInfo;
import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ThreeLoginResultCallback implements ResultCallback {
    final ThreeLoginActivity activity;
    private final UserInfo userInfo;

    ThreeLoginResultCallback(ThreeLoginActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void onResult(Object result) {
        activity.dismissLoadingDialog();
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result.toString());
                if (json.getInt("returnCode") == 1) {
                    activity.app.saveUserInfo(userInfo);
                    // commit writes synchronously, so the flag is stored before finish runs.
                    activity.getSharedPreferences("isLogined", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("isLogin", 1)
                            .commit();
                    activity.app.showToast("成功登录");
                    SharedPreferences preferences = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
                    // Push ids that were never stored default to empty strings and are still
                    // passed to registerDevice.
                    String userId = preferences.getString("userId", "");
                    String channelId = preferences.getString("channelId", "");
                    activity.app.registerDevice(userId, channelId);
                    activity.finish();
                } else if (!"".equals(json.getString("message"))) {
                    activity.app.showToast(json.getString("message"));
                } else {
                    activity.app.showToast("登录失败,重新试试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.app.showToast("登录失败,重新试试");
            }
        } else {
            activity.app.showToast("登录失败,重新试试");
        }
    }
}
