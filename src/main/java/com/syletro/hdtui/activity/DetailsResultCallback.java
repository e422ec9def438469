/*
 * Handles the details response for a SyletroDetailsActivity: the string under "result" is mapped
 * by Gson to the type from DetailsResultTypeToken, stored in homeInfo, then passed to
 * showHomeInfo.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class DetailsResultCallback implements ResultCallback {
	final SyletroDetailsActivity activity;

	DetailsResultCallback(SyletroDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object object) {
		if (object != null) {
			try {
				Gson gson = new Gson();
				JSONObject jObject = new JSONObject(object.toString());
				activity.homeInfo = gson.fromJson(jObject.getString("result"),
						new DetailsResultTypeToken(this).getType());
				activity.showHomeInfo(activity.homeInfo);
			} catch (JSONException err) {
				// A JSON error only prints the trace; no toast is shown and homeInfo keeps its
				// previous value.
				err.printStackTrace();
			}
		} else {
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
