/*
 * Handles the reply to an unfollow request for one HomeInfo. On returnCode 1 it deletes that event
 * from the local database and the in-memory list, refreshes the adapter and closes the opened
 * swipe row. Any other code, unparseable JSON or a null result only shows a toast.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.model.HomeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FollowActivity.java  - 内部类回调  取消关注
 */
final class FollowUnfollowCallback implements com.syletro.hdtui.utils.ResultCallback {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;
	/**
	 * The event captured when the request was made, used to find the row to delete once the reply
	 * arrives.
	 */
	private final HomeInfo info;

	FollowUnfollowCallback(FollowActivity activity, HomeInfo info) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
        this.info = info;
    }

	@Override
	public final void onResult(Object result) {
		Log.i("info", String.valueOf(result));
			activity.dismissLoadingDialog();
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				int returnCode = jsonObject.getInt("returnCode");
				if (returnCode == 1) {
					activity.showToast("操作成功");
					activity.dbUtils.deleteFollow(this.info);
					// remove relies on HomeInfo equality, so info must match an element held in
					// followList for the row to disappear.
					activity.followList.remove(this.info);
					activity.adapter.notifyDataSetChanged();
					activity.listView.closeOpened();
				} else {
					activity.showToast("操作失败");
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
