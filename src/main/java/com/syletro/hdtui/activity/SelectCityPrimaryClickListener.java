package com.syletro.hdtui.activity;

import android.view.View;
import android.widget.AdapterView;

final class SelectCityPrimaryClickListener implements
		AdapterView.OnItemClickListener {
	final SelectCtiyActivity activity;

	SelectCityPrimaryClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Selects the city at the clicked row of cityAdapter. The clicked position is passed to
	 * getCityAt as is.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int rawPosition, long id) {
		android.util.Log.d("SelectCtiyActivity", activity.cityAdapter.getCityAt(rawPosition)
				.toString());
		SelectCtiyActivity.finishWithCity(activity, activity.cityAdapter
				.getCityAt(rawPosition));
	}
}
