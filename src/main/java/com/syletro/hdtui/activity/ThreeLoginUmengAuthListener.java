/*
 * Watches the Umeng authorization step for one platform. A completion bundle with a non-empty uid
 * counts as success and moves on to fetchPlatformInfo for the same media. Cancel and error only
 * log and close the loading dialog.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class ThreeLoginUmengAuthListener implements
        UMAuthListener {
    final ThreeLoginActivity activity;
    private final SHARE_MEDIA media;

    ThreeLoginUmengAuthListener(ThreeLoginActivity activity,
            SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void onCancel(SHARE_MEDIA arg0) {
        Log.i("info", "onCancel");
        activity.dismissLoadingDialog();
    }

    @Override
    public final void onComplete(Bundle value, SHARE_MEDIA arg1) {
        activity.dismissLoadingDialog();
        Log.i("info", "onComplete");
        Log.i("info", "vaule:" + value);
        // A null bundle, or a uid that is missing or empty, counts as a failed authorization and
        // shows a toast.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            activity.app.showToast("授权成功");
            activity.fetchPlatformInfo(media);
        } else {
            activity.app.showToast("授权失败");
        }
    }

    @Override
    public final void onError(SocializeException e, SHARE_MEDIA arg1) {
        Log.i("info", "onError");
        activity.dismissLoadingDialog();
    }

    @Override
    public final void onStart(SHARE_MEDIA arg0) {
        // onStart only logs and leaves the loading dialog as it is.
        Log.i("info", "onStart");
    }

}
