/*
 * Closes the history delete dialog without deleting anything. For a single-row dialog it also
 * clears the highlight flag and refreshes the history list, so the long-pressed row loses its
 * background.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	final SearchViewController controller;
	private final boolean deleteAll;


	DeleteCancelListener(SearchViewController controller, boolean deleteAll) {
		this.controller = controller;
		this.deleteAll = deleteAll;
	}

	@Override
	public final void onClick(View v) {
		if (!deleteAll) {
			controller.historyHighlighted = false;
			controller.historyAdapter.notifyDataSetChanged();
		}
		controller.deleteDialog.dismiss();
		// With the reference cleared, showDeleteDialog builds a new dialog on its next call.
		controller.deleteDialog = null;
	}
}
