/*
 * Applies the server reply for one page of the follow list to FollowActivity. A reply with
 * returnCode 1 is parsed by Gson into a Bean of HomeInfo, whose total count is stored and whose
 * items are appended to followList. When pageIndex is 1 the old items are cleared first, so page
 * one replaces the list while later pages extend it. A null result or unparseable JSON hides the
 * scroll view and shows the failure layout with a toast.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.adapter.FollowListAdapter;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FollowActivity.java  - 内部类 关注列表请求回调
 */
final class FollowListResultCallback implements com.syletro.hdtui.utils.ResultCallback {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;

	FollowListResultCallback(FollowActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onResult(Object result) {
		if (activity == null) return;
		// The loading dialog is dismissed first, on every path, including failures.
		activity.dismissLoadingDialog();
		// A null or unreadable result shows the failure layout in place of the list.
		if (result != null) {
			activity.failureLayout.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			// followList is null before the first load, so there is nothing to clear then and the
			// adapter is not touched.
			if (activity.pageIndex == 1 && activity.followList!=null) {
				activity.followList.clear();
				activity.adapter.notifyDataSetChanged();
			}
			try {
				// A returnCode other than 1 leaves the list as it is after any clearing and shows
				// no toast.
				JSONObject jsonObject = new JSONObject(result.toString());
				int returnCode = jsonObject.getInt("returnCode");
				if (returnCode == 1) {
					// The anonymous TypeToken subclass keeps the generic type Bean<HomeInfo>, so
					// Gson can build HomeInfo items rather than plain maps.
					Bean<HomeInfo> bean = new Gson().fromJson(
							result.toString(),
							new com.google.gson.reflect.TypeToken<Bean<HomeInfo>>() {
							}.getType()); // .获取数据

					// totalCount receives the total item count reported by the server.
					activity.totalCount = bean.getTotalCount(); // 获取数据总数

					if (activity.followList != null) {
						activity.followList.addAll(bean.getResult());
						activity.adapter.notifyDataSetChanged();
					} else {
						// First load: the list and adapter are created here, and the no-data
						// layout becomes the list's empty view.
						activity.followList = new ArrayList<HomeInfo>();
						activity.followList.addAll(bean.getResult());
						activity.adapter = new FollowListAdapter(
								activity, activity.followList,
								activity.handler);
						activity.listView.setAdapter(activity.adapter);
						activity.listView.setEmptyView(activity.noDataLayout);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.failureLayout.setVisibility(View.VISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				activity.showToast("访问错误,请稍后再试");
			}
		}else{
			activity.failureLayout.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
