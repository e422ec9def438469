/*
 * Handles the server's reply to a delete request: the row at the captured position is removed only
 * when the reply reports success, and a null result is reported as a timeout.
 */
package com.syletro.hdtui.adapter;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.syletro.hdtui.utils.ResultCallback;

final class DeleteResponseCallback implements ResultCallback {
	final RollAdapter adapter;
	private final int position;

	DeleteResponseCallback(RollAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onResult(Object result) {
		Message message = new Message();
		message.what = 2;
		// This message is posted before the result is examined, so the handler gets it on success,
		// on failure and on timeout alike.
		adapter.handler.sendMessage(message);
		if (result != null) {
			try {
				// Only returnCode 1 removes the row; any other reply, an unreadable one too, shows
				// the failure toast.
				if (new JSONObject(result.toString()).getInt("returnCode") == 1) {
					adapter.app.showToast("删除成功");
					adapter.removeItem(this.position);
				} else {
					adapter.app.showToast("删除失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				adapter.app.showToast("删除失败");
			}
		} else {
			adapter.app.showToast("删除超时，请重试");
		}
	}
}
