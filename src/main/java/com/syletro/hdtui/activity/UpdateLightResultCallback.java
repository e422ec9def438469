/*
 * Handles the reply to editing an activity. A parsed reply sets editSucceeded to true only for
 * returnCode 1 and false otherwise, then opens the result dialog. A null reply or invalid JSON
 * shows an error toast instead.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateLightResultCallback implements ResultCallback {
	final UpdateLightSyletroActivity activity;

	UpdateLightResultCallback(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		activity.dismissLoadingDialog();
		// The reply is logged before the null check; concatenation turns a null result into the
		// text null.
		Log.i("result", result + "编辑活动");
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result.toString());
				if (json.getInt("returnCode") == 1) {
					activity.editSucceeded = true;
					UpdateLightSyletroActivity.showResultDialog(activity);
				} else {
					activity.editSucceeded = false;
					UpdateLightSyletroActivity.showResultDialog(activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast("访问错误,请稍后再试");
			}
		} else {
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
