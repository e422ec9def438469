/*
 * Handler for unfollow requests. A message with what equal to 2014 and a HomeInfo in obj starts
 * the cancel-follow call when a network is available; otherwise it only toasts.
 */
package com.syletro.hdtui.activity;

import android.os.Handler;
import android.os.Message;

import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.NetworkUtils;

/**
 * FollowActivity.java - 内部类 取消关注消息处理
 */
final class FollowMessageHandler extends Handler {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;

	FollowMessageHandler(FollowActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2014:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				activity.showMessageDialog("正在取消关注，请稍候...");
				// msg.obj must be the HomeInfo to unfollow, because the cast fails for any other
				// type.
				FollowActivity.cancelFollow(activity, (HomeInfo) msg.obj);
			} else {
				activity.showToast("无网络,请设置网络");
			}
			break;
		default:
			break;
		}
	}
}
