package com.syletro.hdtui.fragment;

import android.view.View;

import com.syletro.hdtui.utils.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论回调
 *
 */
final class PostCommentCallback implements ResultCallback {
    final CommentsFragment commentsFragment;

    /**
     * 初始化回调
     */
    PostCommentCallback(CommentsFragment commentsFragment) {
        this.commentsFragment = commentsFragment;
    }

    @Override
    public final void onResult(Object data) {
        // Null data means the request failed. Both branches dismiss the loading shown by
        // postComment.
        if (data != null) {
            commentsFragment.dismissProgress();
            try {
                JSONObject obj = new JSONObject(data.toString());
                // getInt throws when returnCode is missing or not a number. Then none of the steps
                // below run, and the catch tells the user that the comment failed.
                int result = obj.getInt("returnCode");
                if (result == 1) {
                    //评论统计
                    MobclickAgent.onEvent(commentsFragment.context, "tvCommentBtn");
                    commentsFragment.showToast("评论成功");
                    commentsFragment.commentInput.setText("");
                    // Reloads from page 1, the only page that clears the list before new items
                    // are added.
                    commentsFragment.page = 1;
                    commentsFragment.loadComments(commentsFragment.page, false);
                } else {
                    commentsFragment.showToast("评论失败");
                }
                // Runs after both success and failure: hides the keyboard and the bottom comment
                // bar.
                commentsFragment.inputMethodManager.hideSoftInputFromWindow(commentsFragment.commentInput.getWindowToken(), 0);
                commentsFragment.bottomCommentsLayout.setVisibility(View.GONE);
                commentsFragment.commentInput.setText("");
            } catch (JSONException ex) {
                ex.printStackTrace();
                commentsFragment.showToast("评论失败");
            }

        } else {
            commentsFragment.dismissProgress();
            commentsFragment.showToast("访问错误,请稍后再试");
        }
    }

}
