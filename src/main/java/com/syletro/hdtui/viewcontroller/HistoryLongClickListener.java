/*
 * Paints a long-pressed history row whitesmoke and opens the single-row delete dialog for that
 * row's position. Returning false reports the long press as not consumed.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;
import android.widget.LinearLayout;

import com.syletro.hdtui.R;

final class HistoryLongClickListener implements View.OnLongClickListener {
	final SearchHistoryAdapter adapter;
	private final LinearLayout itemLayout;
	private final int position;

	HistoryLongClickListener(SearchHistoryAdapter adapter, LinearLayout itemLayout, int position) {
		this.adapter = adapter;
		this.itemLayout = itemLayout;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		itemLayout
		.setBackgroundColor(adapter.controller.getResources().getColor(R.color.whitesmoke));
		adapter.controller.showDeleteDialog(false, position);
		return false;
	}
}
