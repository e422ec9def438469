package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.ui.MyGridView;
import com.syletro.hdtui.ui.ViewReadyCallback;

final class UpdateLightGridViewListener implements
		ViewReadyCallback {
	final UpdateLightSyletroActivity activity;

	UpdateLightGridViewListener(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewReady(View view) {
		activity.smileGridView = (MyGridView) view;
		activity.smileGridView
				.setOnItemClickListener(activity);
	}
}
