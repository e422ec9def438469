/*
 * Decides when to show a fixed top panel. On every scroll of the given ScrollView it compares the
 * window positions of the panel and the scroll view, then flips topPanelShown when the panel's top
 * crosses the scroll view's top. init must run before the first scroll.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Watches a scroll view: once the in-content panel given to init has scrolled above the scroll
 * view's top edge, the listener shows its fixed top panel; when the panel comes back down, the
 * listener hides it again. The listener is told only on a change.
 */
public class OrderView extends View implements View.OnScrollChangeListener {
	private View mainPanel;
	private ScrollView scrollView;
	private TopPanelListener listener;
	private boolean topPanelShown;

	public OrderView(Context context) {
		super(context);
	}

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(View mainPanel, ScrollView scrollView, TopPanelListener listener) {
		this.mainPanel = mainPanel;
		this.scrollView = scrollView;
		this.listener = listener;
		// Replaces any scroll listener the ScrollView had; this listener API needs API level 23.
		scrollView.setOnScrollChangeListener(this);
	}

	@Override
	public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		int[] panel = new int[2];
		int[] scroll = new int[2];
		mainPanel.getLocationInWindow(panel);
		scrollView.getLocationInWindow(scroll);
		// Window y coordinates: a panel at y=90 under a scroll view at y=100 is above its top
		// edge, so show is true.
		boolean show = panel[1] < scroll[1];
		// topPanelShown starts false, so nothing is sent until the panel first goes above the
		// edge.
		if (show != topPanelShown) {
			topPanelShown = show;
			if (show) {
				listener.showTopPanel();
			} else {
				listener.hideTopPanel();
			}
		}
	}
}
