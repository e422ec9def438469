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
	 * getCity as is.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int rawPosition, long id) {
		com.nostra13.universalimageloader.b.d.b(activity.cityAdapter.getCity(rawPosition)
				.toString());
		SelectCtiyActivity.selectCity(activity, activity.cityAdapter
				.getCity(rawPosition));
	}
}
