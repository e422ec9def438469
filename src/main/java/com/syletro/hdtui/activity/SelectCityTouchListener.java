/*
 * Hides the search field's soft keyboard whenever the watched view is touched.
 */
package com.syletro.hdtui.activity;

import android.view.MotionEvent;
import android.view.View;

final class SelectCityTouchListener implements View.OnTouchListener {
	final SelectCtiyActivity activity;

	SelectCityTouchListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager
				.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
