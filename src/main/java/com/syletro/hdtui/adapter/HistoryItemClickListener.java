/*
 * Opens the details of a tapped history item when a network is available, and otherwise shows a
 * toast asking to check the connection. Items whose light value is 0 open SyletroDetailsActivity,
 * and any other value opens LightSyletroDetailsActivity. Both receive the item id as homeId and
 * the tag browsing.
 */
package com.syletro.hdtui.adapter;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.NetworkUtils;

final class HistoryItemClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;
	private final HomeInfo info;
	
	HistoryItemClickListener(final HistoryAdapter adapter, final HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(adapter.context)) {
			Intent intent = new Intent();
			if (info.getLight() == 0) {
				intent.setClass(adapter.context, SyletroDetailsActivity.class);
			} else {
				intent.setClass(adapter.context, LightSyletroDetailsActivity.class);
			}
			intent.putExtra("homeId", info.getId());
			intent.putExtra("tag", "browsing");
			adapter.context.startActivity(intent);
		} else {
			adapter.app.showToast("请检查网络连接");
		}
	}
	
}
