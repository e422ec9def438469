/*
 * Binds search-history entries, maps keyed by search_name, to rows of the history list. Each row
 * is inflated new, shows its name and stores it in the tag for HistoryItemClickListener, and gets
 * a HistoryLongClickListener holding its position. Every row is painted whitesmoke or transparent
 * from the controller's historyHighlighted flag, so a notifyDataSetChanged after that flag changes
 * repaints all rows.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索历史记录适配器 实现BaseAdapter方法 构造方法，适配器item上进行操作
 */
final class SearchHistoryAdapter extends BaseAdapter {
	final SearchViewController controller;
	/**
	 * The list is held by the reference it was given, so changes to that same list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> historyItems;

	/**
	 * 构造方法
	 * 
	 * @param controller
	 * @param history
	 */
	public SearchHistoryAdapter(SearchViewController controller, ArrayList history) {
		super();
		this.controller = controller;
		historyItems = history;
	}

	/*
	 * getCount() 返回集合的长度
	 */
	@Override
	public final int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return historyItems == null ? 0 : historyItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	/*
	 * 获取id
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取每条(item)记录
	 * 
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates a new row and attaches new listeners.
		LinearLayout view = (LinearLayout) controller.inflater.inflate(
				R.layout.item_search_history_list, null);
		TextView historyName = (TextView) view.findViewById(R.id.history_name);
		LinearLayout historyLayout = (LinearLayout) view
				.findViewById(R.id.history_ll);
		historyName.setText(historyItems.get(position).get("search_name"));
		historyName.setTag(historyItems.get(position).get("search_name"));
		// 定义item中事件的监听
		// 单击的实现
		historyName.setOnClickListener(new HistoryItemClickListener(this));
		// 长按的实现
		historyName.setOnLongClickListener(new HistoryLongClickListener(this, historyLayout, position));
		// The flag applies to every row at once, not only to the long-pressed one.
		if (controller.historyHighlighted) {
			historyLayout.setBackgroundColor(controller.getResources().getColor(
					R.color.whitesmoke));
		} else {
			historyLayout.setBackgroundColor(controller.getResources().getColor(
					R.color.transparent));
		}
		return view;
	}
}
