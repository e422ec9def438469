/*
 * Click handler that sets the CommentsActivity's smileContainer to GONE, so it also takes no
 * layout space.
 */
package com.syletro.hdtui.activity;

import android.view.View;

final class HideCommentsPanelClickListener implements View.OnClickListener {
	final CommentsActivity activity;

	HideCommentsPanelClickListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.smileContainer.setVisibility(View.GONE);
	}
}
