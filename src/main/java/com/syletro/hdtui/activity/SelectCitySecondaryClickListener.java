/*
 * Handles a tap in the city search results. It logs the tapped city and finishes with it through
 * finishWithCity, using the row position directly as the search adapter index.
 */
package com.syletro.hdtui.activity;

import android.view.View;
import android.widget.AdapterView;

final class SelectCitySecondaryClickListener implements
		AdapterView.OnItemClickListener {
	final SelectCtiyActivity activity;

	SelectCitySecondaryClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int rawPosition, long id) {
		android.util.Log.d("SelectCtiyActivity", activity.citySearchAdapter
				.getCity(rawPosition).toString());
		SelectCtiyActivity.finishWithCity(activity, activity.citySearchAdapter.getCity(rawPosition));
	}
}
