/*
 * Handles the server reply to publishing an activity. It hides the loading dialog, logs the raw
 * reply, parses it as JSON and sets releaseSuccess, which showResultDialog then reports.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ReleaseResultCallback implements ResultCallback {
	final ReleaseSyletroActivity activity;

	ReleaseResultCallback(ReleaseSyletroActivity activity) {
		this.activity = activity;
	}

	/**
	 * returnCode 1 stores the new id from "result" and marks success. Any other code marks
	 * failure. Both then call showResultDialog.
	 */
	@Override
	public final void onResult(Object result) {
		activity.dismissLoadingDialog();
		Log.i("result", result + "发布活动");
		if (result != null) {
			// Malformed JSON or a missing returnCode only prints the stack trace, so neither the
			// dialog nor a toast appears.
			try {
				JSONObject json = new JSONObject(result.toString());
				if (json.getInt("returnCode") == 1) {
					activity.homeId = json.getInt("result");
					activity.releaseSuccess = true;
					activity.showResultDialog();
				} else {
					activity.releaseSuccess = false;
					activity.showResultDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null result means the request itself failed, so a toast is shown instead of the
			// result dialog.
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
