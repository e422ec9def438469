/*
 * Opens SyletroDetailsActivity for the tapped session, passing tag 11 and the session's id as
 * homeId, with no network check. The message adapter supplies the context used to start it.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.model.SessionInfo;

/**
 * 事件监听类
 */
final class SessionClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final SessionInfo session;

	SessionClickListener(final MessageAdapter adapter, final SessionInfo session) {
		this.adapter = adapter;
		this.session = session;
	}

	public void onClick(View v) {
		adapter.context.startActivity(
				new Intent(adapter.context, SyletroDetailsActivity.class)
				.putExtra("tag", "11")
				.putExtra("homeId", session.getId()));
	}
}
