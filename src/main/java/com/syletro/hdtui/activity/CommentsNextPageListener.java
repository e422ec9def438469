/*
 * Click handler that moves the comments activity on to its next page and asks it to load that
 * page.
 */
package com.syletro.hdtui.activity;

import android.view.View;

/**
 * CommentsActivity.java  - 内部点击类  加载更多评论
 */
final class CommentsNextPageListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final CommentsActivity activity;

	CommentsNextPageListener(CommentsActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onClick(View view) {
		// The shared page counter is raised before the call, so loadComments receives the new
		// page, e.g. page 2 after page 1.
		activity.currentPage = activity.currentPage + 1;
		activity.loadComments(activity.currentPage, true);
	}
}
