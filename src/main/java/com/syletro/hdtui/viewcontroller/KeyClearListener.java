/*
 * Deletes one search keyword from the database by its id and from the controller's keyList at the
 * captured position, then refreshes the key list.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

import java.util.HashMap;

final class KeyClearListener implements View.OnClickListener {
	final SearchKeyAdapter adapter;
	private final HashMap item;
	private final int position;

	KeyClearListener(SearchKeyAdapter adapter, HashMap item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	/**
	 * The id is stored in the map as a String and parsed with Integer.valueOf, so a non-numeric or
	 * missing id throws before anything is removed.
	 */
	@Override
	public final void onClick(View v) {
		// 从数据库中删除关键字
		adapter.controller.dbUtils.deleteSearchHistoryById(Integer.valueOf((String) item.get("id")));
		adapter.controller.keyList.remove(position);
		adapter.controller.keyAdapter.notifyDataSetChanged();
	}
}
