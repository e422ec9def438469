/*
 * Click handler for one uploaded-event row: it opens LightSyletroDetailsActivity for that event,
 * passing its id under "homeId" and starting it from the owning adapter's context.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;

final class DetailClickListener implements View.OnClickListener {
	final PersonalUploadAdapter adapter;
	private final HomeInfo info;

	DetailClickListener(PersonalUploadAdapter adapter, HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Uploaded events are light events, so the light details screen opens by id.
		adapter.context.startActivity(new Intent(adapter.context, LightSyletroDetailsActivity.class).putExtra("homeId", info.getId()));
	}

}
