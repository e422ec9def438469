/*
 * Switches the event description between a 3-line view ending in an ellipsis and a view of up to
 * 100 lines as the expand check box is toggled, and relabels the box to match.
 */
package com.syletro.hdtui.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

//活动介绍详细页展开监听
final class DetailExpandListener implements CompoundButton.OnCheckedChangeListener {
	final LightSyletroDetailsActivity activity;

	DetailExpandListener(LightSyletroDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.detailsView.setMaxLines(100);
		  	activity.detailsView.setEllipsize(null);
		    activity.openCheckBox.setText("收起");
		}else{
		    activity.detailsView.setEllipsize(TextUtils.TruncateAt.END);
		    activity.detailsView.setMaxLines(3);
		    activity.openCheckBox.setText("展开");
		}
	}
}
