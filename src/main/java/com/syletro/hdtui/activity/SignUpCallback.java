/*
 * Handles the reply to a sign-up request: the loading dialog always closes, then a returnCode of 1
 * closes the apply dialog and shows success, while any other code, a null reply or unreadable JSON
 * only shows an error toast.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

//报名信息回调
final class SignUpCallback implements ResultCallback {
	final LightSyletroDetailsActivity activity;

	SignUpCallback(LightSyletroDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onResult(Object result) {
		activity.dismissLoadingDialog();
        if (result != null) {
			try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // A reply without returnCode throws JSONException and is reported as an access
                // error.
                int returnCode = jsonObject.getInt("returnCode");
                Log.i("result", result + " 报名");
                if (returnCode == 1) {
                    activity.applyDialog.dismiss();
                    activity.showToast("提交报名成功");
                    
                    // After a sign-up succeeds, the follow state is refreshed and participants are
                    // reloaded from page 1.
                    activity.updateFollowing();
                    activity.page = 1;
                    activity.loadMembers(activity.page, false);
                    
                } else {
                    // The apply dialog is left open on this path.
                    activity.showToast("提交报名失败,请稍后再试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast("访问错误,请稍后再试");
            }
		}else{
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
