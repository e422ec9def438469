package com.syletro.hdtui.activity;

import android.view.View;

/**
 * The back button only finishes the category activity.
 */
final class CategoryBackClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryBackClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
