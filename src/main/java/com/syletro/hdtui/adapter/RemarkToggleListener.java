/*
 * Expands or collapses one roll row's remark when its check box changes. It records the choice in
 * the adapter's checkedStates under the row position, so getView can restore it after views are
 * recycled. Checked allows up to 100 lines without ellipsis and labels the box 收起; unchecked shows
 * one line ending in an ellipsis and labels it 展开.
 */
package com.syletro.hdtui.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

final class RemarkToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RollAdapter adapter;
	private final int position;
	private final TextView remarkView;
	private final CheckBox toggleBox;
	
	RemarkToggleListener(final RollAdapter adapter, final int position, final TextView remarkView, final CheckBox toggleBox) {
		this.adapter = adapter;
		this.position = position;
		this.remarkView = remarkView;
		this.toggleBox = toggleBox;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkedStates.put(position, true);
			remarkView.setMaxLines(100);
			remarkView.setEllipsize(null);
			toggleBox.setText("收起");
		} else {
			adapter.checkedStates.put(position, false);
			remarkView.setEllipsize(TextUtils.TruncateAt.END);
			remarkView.setMaxLines(1);
			toggleBox.setText("展开");
		}
	}
	
}
