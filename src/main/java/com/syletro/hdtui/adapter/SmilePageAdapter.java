/*
 * Adapter for the grid of one smiley page. Each cell is a 40 dp high ImageView showing the smiley
 * and tagged with its code. Null padding cells are reported as disabled so the grid ignores clicks
 * on them.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syletro.hdtui.model.SmileInfo;

import java.util.List;

/**
 * The cells of one smiley page. Each cell's tag is its code; an empty cell (null) shows nothing
 * and cannot be clicked.
 */
final class SmilePageAdapter extends BaseAdapter {
	private Context context;
	private List<SmileInfo> cells;

	SmilePageAdapter(Context context, List<SmileInfo> cells) {
		this.context = context;
		this.cells = cells;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the grid consult isEnabled for each cell.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return cells.get(position) != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView on every call; convertView is not reused.
		ImageView cell = new ImageView(context);
		// 40 dp in pixels: at density 2.0 the cell is 80 px high.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		SmileInfo info = cells.get(position);
		if (info != null) {
			cell.setImageResource(info.getResource());
			cell.setTag(info.getValue());
		}
		return cell;
	}
}
