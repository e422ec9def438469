/*
 * Opens the detail screen for a tapped row of the all-content list. When a network is available it
 * logs an analytics event, stamps the row's HomeInfo with today's date as yyyy-MM-dd and saves it
 * to history through dbUtils. It then starts one of two detail activities, chosen by the item's
 * light flag.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AllItemClickListener implements AdapterView.OnItemClickListener {
	final AllViewController controller;

	AllItemClickListener(AllViewController controller) {
		this.controller = controller;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions are offset by one from homeInfos: with 10 items, positions 1 to 10 pass, while
		// 0 and 11 are skipped.
		if (controller.homeInfos != null && position != 0
				&& position - 1 != controller.homeInfos.size()) {
			if (NetworkUtils.isNetworkAvailable(controller.getActivity())) {
				MobclickAgent.onEvent(controller.context, "alltoDetailBtn");
				// The HomeInfo is read from the title view's tag instead of being looked up in
				// homeInfos by position.
				HomeInfo homeInfo = (HomeInfo) view.findViewById(R.id.tv_title)
						.getTag();
				homeInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date()));
				controller.dbUtils.saveHistory(homeInfo);
				/** 跳转到首页的详情页面 **/
				Intent intent = new Intent();
				// A light value of 0 selects the regular detail activity and any other value
				// selects the light one; both receive the same extras.
				if (homeInfo.getLight() == 0) {
					intent.setClass(controller.context, SyletroDetailsActivity.class);
				} else {
					intent.setClass(controller.context, LightSyletroDetailsActivity.class);
				}
				intent.putExtra("tag", "ALL_CONTENT");
				intent.putExtra("homeId", homeInfo.getId());
				controller.startActivity(intent);
			} else {
				controller.showToast("请检查网络连接");
			}
		}
	}
}
