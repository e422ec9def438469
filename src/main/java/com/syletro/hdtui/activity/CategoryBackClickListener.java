package com.syletro.hdtui.activity;

import android.view.View;

/**
 * Takes a tap on the category panel, so that it does not reach the close area behind it.
 */
final class CategoryBackClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryBackClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
