package com.syletro.hdtui.ui.swipelistview;

/**
 * Told by a SwipeListView about its rows.
 */
public abstract class SwipeItemListener {
	/**
	 * A tap on the front of the row at this position while no row stands slid open.
	 */
	public void onItemOpen(int position) {
	}
}
