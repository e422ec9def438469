/*
 * Carries out a confirmed deletion from the search history. Deleting all empties both the
 * in-memory list and the database, while deleting one removes the entry at the captured position
 * from both. In either case the dialog is then dismissed and its reference cleared.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {

	private final boolean deleteAll;
	private final int position;

	final SearchViewController controller;


	DeleteConfirmListener(SearchViewController controller, boolean deleteAll, int position) {
		this.controller = controller;
		this.deleteAll = deleteAll;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Without an adapter nothing is deleted, but the dialog still closes.
		if (controller.historyAdapter != null) {
			if (deleteAll) {
				controller.historyList.clear();
				controller.dbUtils.clearSearchHistory();
				controller.historyAdapter.notifyDataSetChanged();
				controller.allDeleteButton.setVisibility(View.GONE);
			} else {
				// The database row is deleted by its search_name before the list entry is removed,
				// because removing first would shift another entry into position.
				controller.dbUtils.deleteSearchHistoryByName(controller.historyList.get(position).get("search_name"));
				controller.historyList.remove(position);
				controller.historyAdapter.notifyDataSetChanged();
				// The delete-all button is hidden once the last entry is gone, on this path as on
				// the delete-all path.
				if (controller.historyList.size() == 0) {
					controller.allDeleteButton.setVisibility(View.GONE);
				}
			}
		}
		controller.deleteDialog.dismiss();
		controller.deleteDialog = null;
	}
}
