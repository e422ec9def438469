package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.utils.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the comment submit response; the loading indicator is hidden on every path.
 */
final class CommentSubmitCallback implements ResultCallback {
	final CommentsActivity activity;

	CommentSubmitCallback(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object object) {
		if (object != null) {
			activity.dismissLoadingDialog();
			try {
				JSONObject result = new JSONObject(object.toString());
				// returnCode 1 means success, and the comments are then reloaded from the first page.
				if (result.getInt("returnCode") == 1) {
					MobclickAgent.onEvent(activity.context, "tvCommentBtn");
					activity.showToast("评论成功");
					activity.currentPage = 1;
					activity.loadComments(activity.currentPage, false);
				} else {
					activity.showToast("评论失败");
				}
				// The keyboard, input bar and text are cleared on success and failure alike, but
				// not when the response cannot be parsed; that only shows an error toast.
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.commentsContent.getWindowToken(), 0);
				activity.bottomCommentsLayout.setVisibility(View.GONE);
				activity.commentsContent.setText("");
			} catch (JSONException err) {
				err.printStackTrace();
				activity.showToast("访问错误,请稍后再试");
			}
		} else {
			activity.dismissLoadingDialog();
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
