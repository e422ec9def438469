/*
 * Opens LightSyletroDetailsActivity for the tapped attended item, passing its id as homeId. Unlike
 * the history listener, it neither checks the network nor picks between detail screens.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;

final class PersonalAttendClickListener implements View.OnClickListener {
	final PersonalAttendAdapter adapter;
	private final HomeInfo info;
	
	PersonalAttendClickListener(PersonalAttendAdapter adapter, HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, LightSyletroDetailsActivity.class).putExtra("homeId", info.getId()));
	}
	
}
