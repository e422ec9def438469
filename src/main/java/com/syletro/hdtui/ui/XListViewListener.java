/*
 * Two callbacks fired by list gestures; the list repeats each one only after its matching stop
 * call.
 */
package com.syletro.hdtui.ui;

/**
 * Told by an XListView when its header is pulled down and released (refresh the first page) and
 * when its footer is pulled up or tapped (load the next page).
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
