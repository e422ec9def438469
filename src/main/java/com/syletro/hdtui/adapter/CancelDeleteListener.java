/*
 * Dismisses the adapter's open delete dialog and clears the adapter's reference to that dialog.
 */
package com.syletro.hdtui.adapter;

import android.view.View;

final class CancelDeleteListener implements android.view.View.OnClickListener {
	final RollAdapter adapter;

	CancelDeleteListener(RollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.deleteDialog.dismiss();
		adapter.deleteDialog = null;
	}
}
