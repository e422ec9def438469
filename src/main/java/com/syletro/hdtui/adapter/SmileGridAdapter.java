/*
 * Feeds the smiley keyboard pager. getCount gives the number of pages, and getView builds a fresh
 * seven-column grid for each page, backed by a SmilePageAdapter over that page's cells from
 * getCells.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.SmileInfo;
import com.syletro.hdtui.ui.EmoteTextView;
import com.syletro.hdtui.ui.ScrollingGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情页适配器 for ui.ViewFlow: each page is a grid of PAGE_SIZE smileys (tag = code) followed by
 * the delete key. Every page has the same cells, the last page padded with empty ones, so a cell
 * position means the same kind of cell on every page: getItem(position) is the cell at that
 * position, and the delete key is always at PAGE_SIZE.
 */
public final class SmileGridAdapter extends BaseAdapter {
	static final int COLUMNS = 7;
	/**
	 * 20 smileys per page; with the delete key that makes 21 cells, three full rows of seven.
	 */
	static final int PAGE_SIZE = 3 * COLUMNS - 1;
	private Context context;
	private List<SmileInfo> smileys;
	private SmileInfo deleteKey;

	public SmileGridAdapter(Context context) {
		this.context = context;
		this.smileys = EmoteTextView.getSmileys(context);
		this.deleteKey = new SmileInfo("", R.drawable.expression_delete_btn);
	}

	/**
	 * The number of pages.
	 */
	@Override
	public int getCount() {
		// Ceiling division with at least one page: 45 smileys give (45+19)/20 = 3 pages, and an
		// empty table still gives one page of blanks plus the delete key.
		return Math.max(1, (smileys.size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	/**
	 * The cell at a grid position; positions of the empty cells give null.
	 */
	@Override
	public Object getItem(int position) {
		return getCells(0).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private List<SmileInfo> getCells(int page) {
		List<SmileInfo> cells = new ArrayList<SmileInfo>();
		// Indices past the table's end become null and pad the page: page 2 of 45 smileys holds
		// indices 40 to 44, then 15 nulls.
		for (int i = page * PAGE_SIZE; i < (page + 1) * PAGE_SIZE; i++) {
			cells.add(i < smileys.size() ? smileys.get(i) : null);
		}
		cells.add(deleteKey);
		return cells;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convertView reuse: each call builds a new grid and a new page adapter.
		ScrollingGridView grid = new ScrollingGridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new SmilePageAdapter(context, getCells(position)));
		return grid;
	}
}
