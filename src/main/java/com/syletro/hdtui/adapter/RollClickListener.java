/*
 * Click handler bound to one uploaded event; it opens PersonalRollActivity for it, started from
 * the owning PersonalUploadAdapter's context.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.PersonalRollActivity;
import com.syletro.hdtui.model.HomeInfo;

final class RollClickListener implements View.OnClickListener {
	final PersonalUploadAdapter adapter;
	private final HomeInfo info;

	RollClickListener(PersonalUploadAdapter adapter, HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The sign-up list is loaded for the event id given as "id".
		adapter.context.startActivity(new Intent(adapter.context, PersonalRollActivity.class).putExtra("id", info.getId()));
	}

}
