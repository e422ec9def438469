/*
 * Handles a join tap on a home row. With a network, it stamps the item with the current time in
 * the adapter's date format, saves it to history, then posts it to the adapter's handler with code
 * 1. Without a network it shows a toast.
 */
package com.syletro.hdtui.adapter;

import android.os.Message;
import android.view.View;

import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.NetworkUtils;

import java.util.Date;

/**
 *事件监听类
 */
final class JoinClickListener implements View.OnClickListener {
	final HomeAdapter adapter;
	private final HomeInfo info;
	
	JoinClickListener(final HomeAdapter adapter, final HomeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(adapter.context)) {
			String createTime = adapter.dateFormat.format(new Date());
			info.setCreateTime(createTime);
			adapter.dbUtils.saveHistory(info);
			Message message = new Message();
			message.what = 1;
			message.obj = info;
			adapter.handler.sendMessage(message);
		} else {
			adapter.app.showToast("请检查网络连接");
		}
	}
}
