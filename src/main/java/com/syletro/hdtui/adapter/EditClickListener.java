/*
 * Click handler bound to one uploaded event. It opens UpdateLightSyletroActivity with that
 * HomeInfo, started from the owning PersonalUploadAdapter's context.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.UpdateLightSyletroActivity;
import com.syletro.hdtui.model.HomeInfo;

final class EditClickListener implements View.OnClickListener {
	final PersonalUploadAdapter adapter;
	private final HomeInfo info;

	EditClickListener(PersonalUploadAdapter adapter, HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The edit screen reads the whole event from the "homeInfo" extra.
		adapter.context.startActivity(new Intent(adapter.context, UpdateLightSyletroActivity.class).putExtra("homeInfo", info));
	}

}
