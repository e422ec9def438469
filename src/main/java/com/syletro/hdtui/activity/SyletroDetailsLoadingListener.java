/*
 * Switches the details screen between its top panel and main panel. Showing the top panel makes
 * the main panel INVISIBLE, so it keeps its space; hiding the top panel removes it with GONE and
 * shows the main panel.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.ui.TopPanelListener;

final class SyletroDetailsLoadingListener implements
		TopPanelListener {
	final SyletroDetailsActivity activity;

	SyletroDetailsLoadingListener(SyletroDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void showTopPanel() {
		activity.topPanel.setVisibility(View.VISIBLE);
		activity.mainPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void hideTopPanel() {
		activity.topPanel.setVisibility(View.GONE);
		activity.mainPanel.setVisibility(View.VISIBLE);
	}
}
