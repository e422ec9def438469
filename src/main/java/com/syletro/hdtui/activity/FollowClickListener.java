/*
 * Click handler that reloads the follow list. With a network it shows the loading dialog and
 * starts the server fetch; without one it falls back to the activity's offline load.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.utils.NetworkUtils;

/**
 * FollowActivity.java   - 内部类  加载关注列表
 */
final class FollowClickListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final FollowActivity activity;

	FollowClickListener(FollowActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onClick(View view){
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// FollowListResultCallback dismisses this dialog when a list reply arrives.
			activity.showLoadingDialog();
			activity.loadFollowEvents();
		}else{
			activity.loadOffline();
		}
	}
}
