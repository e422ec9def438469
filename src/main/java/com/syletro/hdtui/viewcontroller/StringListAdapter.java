/*
 * List adapter that shows each string of a fixed array as a styled TextView for the all-content
 * view. Each row's text and tag are the array entry at that position.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syletro.hdtui.R;

final class StringListAdapter extends BaseAdapter {
    final AllViewController controller;
    private String[] items;

    public StringListAdapter(AllViewController controller, String[] items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the string; callers read the text from the row's tag instead.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView item;
        // Recycled views are cast to TextView, which holds because this adapter only ever creates
        // TextViews.
        if (convertView == null) {
            item = new TextView(controller.getActivity());
        } else {
            item = (TextView) convertView;
        }
        item.setText(items[position]);
        item.setTextColor(controller.getResources().getColor(R.color.all_top_btn));
        // TextView.setTextSize(float) uses scaled sp units, while setPadding below uses raw
        // pixels.
        item.setTextSize(20);
        item.setPadding(20, 20, 20, 20);
        // Every row gets the same id, 1, so rows cannot be told apart by id; the tag carries the
        // item text.
        item.setId(1);
        item.setTag(items[position]);
        return item;
    }
}
