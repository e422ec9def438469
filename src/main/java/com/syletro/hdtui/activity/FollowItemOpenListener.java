/*
 * Opens the details screen for a followed event when its swipe-list row is opened, passing the tag
 * "follow" and the event id. Events whose light value is 0 open SyletroDetailsActivity, and any
 * other value opens LightSyletroDetailsActivity. Without a network only a toast is shown.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;

import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.swipelistview.SwipeItemListener;
import com.syletro.hdtui.utils.NetworkUtils;

/**
 * FollowActivity.java   -  内部类  点击项目触发事件
 */
final class FollowItemOpenListener extends SwipeItemListener {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;

	FollowItemOpenListener(FollowActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onItemOpen(int position) {
		// Opening does nothing until the follow list has been loaded, and position must index into
		// that list.
		if (activity.followList != null) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				HomeInfo info = activity.followList.get(position);
				Intent intent = new Intent();
				// 传递数据 标记 位置值
				intent.putExtra("tag", "follow");
				// The id is sent as the homeId extra, which the details screen reads to find the
				// event.
				intent.putExtra("homeId", info.getId());
				// 判断是否为 默认 活动类型，是赋值，否赋值
				if(info.getLight()==0)
					intent.setClass(activity.context, SyletroDetailsActivity.class);
				else
					intent.setClass(activity.context, LightSyletroDetailsActivity.class);
				// 跳转
				activity.startActivity(intent);
			} else {
				activity.showToast("请检查网络连接");
			}

		}
	}
}
