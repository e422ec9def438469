/*
 * Builds a UserInfo from the QQ user-info response, taking the avatar, nickname and gender fields
 * plus the saved openId, and submits it to auth/regqquser. Cancel and error only close the loading
 * dialog.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.model.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class ThreeLoginQQAuthListener implements IUiListener {
    final ThreeLoginActivity activity;

    ThreeLoginQQAuthListener(ThreeLoginActivity threeLoginActivity) {
        activity = threeLoginActivity;
    }

    @Override
    public final void onCancel() {
        activity.dismissLoadingDialog();
    }

    @Override
    public final void onComplete(Object response) {
        Log.i("result", response.toString());
        UserInfo userInfo = null;
        try {
            // The cast expects the SDK to deliver a JSONObject.
            JSONObject obj = (JSONObject) response;

            userInfo = new UserInfo();
            String avatar = obj.getString("figureurl_qq_2");
            String nickName = obj.getString("nickname");
            String sex = obj.getString("gender");

            userInfo.setAvatar(avatar);
            userInfo.setNickName(nickName);
            userInfo.setSex(sex);
            // The uid comes from activity.openId, which ThreeLoginOpenIdHandler sets before it
            // calls loadQqUserInfo.
            userInfo.setUid(activity.openId);

        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
            activity.app.showToast("登录失败,重新试试");
            return;
        }
        activity.submitLogin("auth/regqquser", userInfo);
    }

    @Override
    public final void onError(UiError e) {
        activity.dismissLoadingDialog();
    }
}
