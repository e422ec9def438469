/*
 * Acts on the CommentsActivity given to its constructor, setting bottomCommentsLayout VISIBLE and
 * smileContainer GONE on every click, whatever their current state.
 */
package com.syletro.hdtui.activity;

import android.view.View;

// 显示评论输入栏并隐藏表情面板
final class ShowInputClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	ShowInputClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.bottomCommentsLayout.setVisibility(View.VISIBLE);
		activity.smileContainer.setVisibility(View.GONE);
	}
}
