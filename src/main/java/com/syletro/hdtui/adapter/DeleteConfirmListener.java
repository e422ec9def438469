package com.syletro.hdtui.adapter;

import android.os.Message;
import android.view.View;

/**
 * Confirms deleting the member whose id and row were captured when the dialog was built.
 */
final class DeleteConfirmListener implements android.view.View.OnClickListener {
	final RollAdapter adapter;
	private final int memberId;
	private final int position;

	DeleteConfirmListener(RollAdapter adapter, int memberId, int position) {
		this.adapter = adapter;
		this.memberId = memberId;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The handler gets message 1 before the delete request starts.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
		adapter.deleteMember(memberId, position);
		adapter.deleteDialog.dismiss();
		adapter.deleteDialog = null;
	}
}
