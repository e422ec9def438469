package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.ui.MyGridView;
import com.syletro.hdtui.ui.ViewReadyCallback;

final class GridViewReadyCallback implements ViewReadyCallback {
	final CommentsActivity activity;

	GridViewReadyCallback(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewReady(View view) {
		activity.smileGridView = ((MyGridView) view);
		activity.smileGridView.setOnItemClickListener(activity);
	}
}
