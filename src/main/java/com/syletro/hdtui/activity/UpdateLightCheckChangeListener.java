/*
 * Expands or collapses the extra options on the edit screen. Checking the box shows the bottom
 * layout and divider line and relabels the box to collapse; unchecking hides both and relabels it
 * to expand.
 */
package com.syletro.hdtui.activity;

import android.view.View;
import android.widget.CompoundButton;

final class UpdateLightCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final UpdateLightSyletroActivity activity;

	UpdateLightCheckChangeListener(UpdateLightSyletroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.bottomLayout
					.setVisibility(View.VISIBLE);
			activity.releaseLine
					.setVisibility(View.VISIBLE);
			activity.openCheckBox.setText("收起");
		} else {
			// GONE rather than INVISIBLE, so the collapsed section takes no layout space.
			activity.bottomLayout
					.setVisibility(View.GONE);
			activity.releaseLine
					.setVisibility(View.GONE);
			activity.openCheckBox.setText("点击展开更多");
		}
	}
}
