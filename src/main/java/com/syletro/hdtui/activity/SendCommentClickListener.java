/*
 * Calls submitComment only while NetworkUtils reports a connection; otherwise a long toast asks
 * the user to set one up.
 */
package com.syletro.hdtui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.syletro.hdtui.utils.NetworkUtils;

final class SendCommentClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	SendCommentClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.submitComment();
		} else {
			Toast toast = Toast.makeText(activity, "无网络,请设置网络",
					Toast.LENGTH_LONG);
			// The 150-pixel vertical offset raises the toast from the bottom edge.
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
		}
	}
}
