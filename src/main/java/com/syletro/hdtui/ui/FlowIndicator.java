/*
 * Contract between ViewFlow and a position indicator: setFlowIndicator calls setViewFlow,
 * scrolling calls onScrolled, and switchTo calls onSwitched.
 */
package com.syletro.hdtui.ui;

import android.view.View;

/**
 * Shows a ViewFlow's position: the flow hands itself over, then reports every horizontal scroll
 * (page index times width plus the offset) and every page it settles on.
 */
public interface FlowIndicator {
	void setViewFlow(ViewFlow view);

	void onScrolled(int x);

	void onSwitched(View view);
}
