/*
 * Background task that reads the follow list from the local database into the activity and posts
 * it to the given handler.
 */
package com.syletro.hdtui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * FollowActivity.java  - 内部类 加载本地关注数据
 */
final class FollowLoadRunnable implements Runnable {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;
	private final Handler handler;

	FollowLoadRunnable(FollowActivity activity, Handler handler) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
        this.handler = handler;
    }

	@Override
	public final void run() {
		activity.followList = activity.dbUtils.getFollowList();
		Message msg = new Message();
		// When the database gives no list, arg1 stays 0 and obj stays null, but the message is
		// still sent.
		if (activity.followList != null) {
			msg.arg1 = 1;
			msg.obj = activity.followList;
		}
		handler.sendMessage(msg);
	}
}
