/*
 * When a section index is picked, scrolls the city list to that section's position, looked up in
 * the activity's sectionPositions map.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.ui.plistview.OnSectionSelectedListener;

final class SelectCityIndexListener implements
		OnSectionSelectedListener {
	final SelectCtiyActivity activity;

	SelectCityIndexListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSectionSelected(String section) {
		// Sections missing from the map are ignored, which avoids unboxing a null position.
		if (activity.sectionPositions.get(section) != null) {
			activity.cityList
					.setSelection(activity.sectionPositions.get(section));
		}
	}
}
