/*
 * Switches the activity's content text between an 8-line view ending in an ellipsis and up to 100
 * lines as the expand check box is toggled, relabelling the box to match.
 */
package com.syletro.hdtui.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

//活动介绍详细页展开监听
final class SyletroExpandListener implements CompoundButton.OnCheckedChangeListener {
	final SyletroDetailsActivity activity;

	SyletroExpandListener(SyletroDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.contentView.setMaxLines(100);
		  	activity.contentView.setEllipsize(null);
		    activity.openCheckBox.setText("收起");
		}else{
			activity.contentView.setEllipsize(TextUtils.TruncateAt.END);
			activity.contentView.setMaxLines(8);
		    activity.openCheckBox.setText("展开");
		}
	}
}
