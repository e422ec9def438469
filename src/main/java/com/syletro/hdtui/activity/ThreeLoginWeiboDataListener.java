package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.model.UserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;
import java.util.Set;

/**
 * Turns the Weibo profile map into a UserInfo and submits it to auth/regweibouser. A status other
 * than 200, or a null map, shows a toast containing the status instead.
 */
final class ThreeLoginWeiboDataListener implements UMDataListener {
    final ThreeLoginActivity activity;

    ThreeLoginWeiboDataListener(ThreeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(int status, Map<String, Object> info) {
        activity.dismissLoadingDialog();
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            UserInfo userInfo = new UserInfo();
            // Each pass logs one key=value line and sets the four fields from fixed keys, so key
            // order does not change the result. An empty map leaves the fields unset, and a null
            // value under any key throws NullPointerException.
            for (String key : keys) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");

                userInfo.setAvatar(info.get("profile_image_url").toString());
                userInfo.setNickName(info.get("screen_name").toString());
                userInfo.setSex(info.get("gender").toString());
                userInfo.setUid(info.get("uid").toString());
            }
            Log.d("TestData", sb.toString());
            activity.submitLogin("auth/regweibouser", userInfo);
        } else {
            activity.app.showToast("发生错误：" + status);
        }
    }
}
