/*
 * Handles the soft keyboard's send action in the comment box. It posts the comment through the
 * owning CommentsFragment when a network is available, and otherwise shows a long toast near the
 * bottom of the screen.
 */
package com.syletro.hdtui.fragment;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.syletro.hdtui.utils.NetworkUtils;

/**
 * 输入事件监听器
 *
 */
final class CommentEditorListener implements TextView.OnEditorActionListener {

    final CommentsFragment commentsFragment;

    /**
     * 事件初始化
     */
    CommentEditorListener(CommentsFragment commentsFragment) {
        this.commentsFragment = commentsFragment;
    }

    /**
     * 事件实现
     *
     * @param actionId 输入法动作
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other action ids do nothing here, but they still reach the return below.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // 点发送按钮
            //判断网络，有网络才发送
            if (NetworkUtils.isNetworkAvailable(commentsFragment.getActivity())) {
                //发表评论
                commentsFragment.postComment();
            } else {
                Toast toast = Toast.makeText(commentsFragment.getActivity(), "无网络,请设置网络", Toast.LENGTH_LONG);
                // The toast is lifted 150 pixels above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.show();
            }

        }
        // True is returned for every action, including ones other than send, so the editor's
        // default handling of the action never runs.
        return true;
    }
}
