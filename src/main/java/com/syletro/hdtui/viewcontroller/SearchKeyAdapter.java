/*
 * Binds the controller's keyList of keyword maps to rows that each hold a name and a clear button.
 * The button removes its row through KeyClearListener and is hidden for entries that carry a type
 * value. Because the controller's list is read on each call, changes to keyList show after
 * notifyDataSetChanged.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;

import java.util.HashMap;

final class SearchKeyAdapter extends BaseAdapter {
	/**
	 * Not assigned in this class; it must be set before use, since getCount and getView both read
	 * it.
	 */
	SearchViewController controller;

	@Override
	public  final int getCount() {
		return controller.keyList == null ? 0 : controller.keyList.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view = (LinearLayout) controller.inflater.inflate(
				R.layout.item_search_key, null);
		TextView keyName = (TextView) view.findViewById(R.id.key_name);
		Button clearBt = (Button) view.findViewById(R.id.clear_bt);
		// A null entry leaves the inflated row with its layout defaults and no clear listener.
		if (controller.keyList != null && controller.keyList.get(position) != null) {
			HashMap<String, String> item = controller.keyList.get(position);
			keyName.setText(item.get("search_name"));
			clearBt.setOnClickListener(new KeyClearListener(this, item, position));
			if (item.get("type") != null) {
				clearBt.setVisibility(View.GONE);
			} else {
				clearBt.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
