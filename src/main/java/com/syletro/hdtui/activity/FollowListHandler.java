/*
 * Main-thread handler that receives the follow list read from the local database and binds it to
 * the list view. Only a message with arg1 equal to 1 carries a list; every other message is
 * ignored.
 */
package com.syletro.hdtui.activity;

import android.os.Handler;
import android.os.Message;

import com.syletro.hdtui.adapter.FollowListAdapter;
import com.syletro.hdtui.model.HomeInfo;

import java.util.List;

/**
 * FollowActivity.java  - 内部类 显示本地关注列表
 */
final class FollowListHandler extends Handler {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;

	FollowListHandler(FollowActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			activity.followList = (List<HomeInfo>) msg.obj;
			// A new adapter is built on each such message and is also given activity.handler. The
			// no-data layout becomes the list's empty view, so it shows when the list has no rows.
			activity.adapter = new FollowListAdapter(
					activity, activity.followList, activity.handler);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setEmptyView(activity.noDataLayout);
			break;
		default:
			break;
		}
	}
}
