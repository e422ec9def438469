/*
 * Reads the search history from the database on a worker thread and replaces the controller's
 * historyList with it. The list is then posted to the controller's handler in a Message with arg1
 * set to 1, to be handled on the handler's thread.
 */
package com.syletro.hdtui.viewcontroller;

import android.os.Message;

final class HistoryLoadThread implements Runnable {
	final SearchViewController controller;

	HistoryLoadThread(SearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// 搜索历史记录
		controller.historyList = controller.dbUtils.getSearchHistory();
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = controller.historyList;
		controller.handler.sendMessage(msg);
	}

}
