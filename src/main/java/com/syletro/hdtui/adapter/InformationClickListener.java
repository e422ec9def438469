/*
 * Handles a tap on a news row by recording the analytics event InformationdetailsBtn, then
 * starting NewsDetailsActivity with the item as the extra info. Passing the item as an extra
 * requires InformationInfo to be Serializable or Parcelable.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.NewsDetailsActivity;
import com.syletro.hdtui.model.InformationInfo;
import com.umeng.analytics.MobclickAgent;

final class InformationClickListener implements View.OnClickListener {
	final InformationAdapter adapter;
	private final InformationInfo info;
	
	InformationClickListener(final InformationAdapter adapter, final InformationInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "InformationdetailsBtn");
 		adapter.context.startActivity(new Intent(adapter.context, NewsDetailsActivity.class)
 		    .putExtra("info", info));
	}
	
}
