/*
 * Applies a confirmed follow change to the details screen. When returnCode is 1, it updates
 * isFollow and followCount on homeInfo and saves or deletes the local follow record. It then
 * relabels the interest box with the new count, broadcasts an intent named after the activity's
 * tag and logs an analytics event.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;

import com.syletro.hdtui.utils.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

final class SyletroFollowResultCallback implements ResultCallback {
	final SyletroDetailsActivity activity;
	private final int follow;

	SyletroFollowResultCallback(SyletroDetailsActivity activity,
			int follow) {
		this.activity = activity;
		this.follow = follow;
	}

	@Override
	public final void onResult(Object result) {
		activity.dismissLoadingDialog();
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result.toString());
				// Codes other than 1 and JSON errors leave homeInfo unchanged and show no message.
				if (json.getInt("returnCode") == 1) {
					// follow is the requested state: 1 adds one to the count and anything else
					// subtracts one, so a count of 5 becomes 6 or 4.
					if (follow == 1) {
						activity.homeInfo.setIsFollow(1);
						activity.homeInfo
								.setFollowCount(activity.homeInfo
										.getFollowCount() + 1);
						activity.dbUtils.saveFollow(activity.homeInfo);
					} else {
						activity.homeInfo.setIsFollow(0);
						activity.homeInfo
								.setFollowCount(activity.homeInfo
										.getFollowCount() - 1);
						activity.dbUtils.deleteFollow(activity.homeInfo);
					}
					activity.interestCheckBox.setText("\t喜欢\t("
							+ activity.homeInfo.getFollowCount() + ")");

					// Only the three known tags send a broadcast, each with an action equal to the
					// tag; any other tag sends nothing.
					if ("HOME_CONTENT".equals(activity.tag)) {
						Intent intent = new Intent("HOME_CONTENT");
						activity.sendBroadcast(intent);
					} else if ("ALL_CONTENT".equals(activity.tag)) {
						Intent intent = new Intent("ALL_CONTENT");
						activity.sendBroadcast(intent);
					} else if ("SEARCH_CONTENT".equals(activity.tag)) {
						Intent intent = new Intent("SEARCH_CONTENT");
						activity.sendBroadcast(intent);
					}
					MobclickAgent.onEvent(activity.context, "btn_interest");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
