/*
 * One-method callback; the implementer receives the page view once a switch to that page is done.
 */
package com.syletro.hdtui.ui;

import android.view.View;

/**
 * Told by a ViewFlow which page view it has just switched to.
 */
public interface ViewReadyCallback {
	void onViewReady(View view);
}
