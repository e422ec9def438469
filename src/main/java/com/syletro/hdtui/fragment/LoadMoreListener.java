/*
 * Requests the next page of comments when the load-more button is tapped, showing the spinner
 * while it loads.
 */
package com.syletro.hdtui.fragment;

import android.view.View;

/**
 * 载入更多事件
 *
 */
final class LoadMoreListener implements View.OnClickListener {
    final CommentsFragment commentsFragment;

    /**
     * 事件初始化
     */
    LoadMoreListener(CommentsFragment commentsFragment) {
        this.commentsFragment = commentsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The page advances before the request, whether or not that request later succeeds.
        commentsFragment.page = commentsFragment.page + 1;
        commentsFragment.loadComments(commentsFragment.page, true);
    }
}
