/*
 * Handles the server reply to a feedback submission by parsing it as JSON. A returnCode of 1 shows
 * a thanks toast and closes the feedback screen; any other code shows a failure toast.
 */
package com.syletro.hdtui.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FeedbackActivity.java - 内部类 提交反馈结果
 */
final class FeedbackResultCallback implements com.syletro.hdtui.utils.ResultCallback {
	/**
	 * 当前页面
	 */
	final FeedbackActivity activity;

	FeedbackResultCallback(FeedbackActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				// getInt throws JSONException when returnCode is absent or not a number, and the
				// catch only prints the trace, so the user sees no toast.
				int returnCode = jsonObject.getInt("returnCode");
				if (returnCode == 1) {
					activity.app
							.showToast("发送意见成功,感谢您的反馈");
					activity.finish();
				} else {
					activity.app.showToast("反馈意见失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null result gets its own server-access toast, separate from a returned failure
			// code.
			activity.app.showToast("访问服务器失败");
		}
	}
}
