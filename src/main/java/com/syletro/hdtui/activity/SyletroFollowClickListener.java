/*
 * Toggles the follow state of the shown item. With a network and a loaded homeInfo, an item whose
 * isFollow is 1 sends followEvent 0, and any other value sends 1.
 */
package com.syletro.hdtui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.NetworkUtils;

final class SyletroFollowClickListener implements
		View.OnClickListener {
	final SyletroDetailsActivity activity;

	SyletroFollowClickListener(SyletroDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// isDoubleClick filters out a quick repeat tap, and a null homeInfo makes the tap do
			// nothing.
			if (activity.homeInfo != null && !CommonUtils.isDoubleClick()) {
				if (activity.homeInfo.getIsFollow() == 1) {
					SyletroDetailsActivity.followEvent(activity, 0);
				} else {
					SyletroDetailsActivity.followEvent(activity, 1);
				}
			}
		} else {
			// Without a network, a long toast appears at the bottom, offset 150 px upward.
			Toast toast = Toast.makeText(activity, "无网络,请设置网络", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
		}
	}
}
