package com.syletro.hdtui.adapter;

import android.os.Message;
import android.view.View;

/**
 * Confirms deleting the member at the group and child positions captured when the dialog was
 * built.
 */
final class DeleteConfirmListener implements android.view.View.OnClickListener {
	final RollAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	DeleteConfirmListener(RollAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View paramView) {
		// The handler gets message 1 before the delete request starts.
		Message localMessage = new Message();
		localMessage.what = 1;
		adapter.handler.sendMessage(localMessage);
		adapter.deleteMember(groupPosition, childPosition);
		adapter.deleteDialog.dismiss();
		adapter.deleteDialog = null;
	}
}
