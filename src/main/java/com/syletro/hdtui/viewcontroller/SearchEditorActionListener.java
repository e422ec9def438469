/*
 * Runs the controller's search when the keyboard's search action is pressed and ignores other
 * actions. Returning false leaves the editor's default handling in place.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchViewController controller;

	SearchEditorActionListener(SearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			controller.search();
		}
		return false;
	}
}
