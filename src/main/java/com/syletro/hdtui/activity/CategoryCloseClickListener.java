/*
 * Click handler that ends the CategoryActivity handed to its constructor by calling finish on it,
 * whatever view was tapped.
 */
package com.syletro.hdtui.activity;

import android.view.View;

/**
 * Closes the category screen.
 */
final class CategoryCloseClickListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryCloseClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
