/*
 * Contract between the list and its adapter: the list asks for the state of a position and, unless
 * that state is gone, lets the adapter fill the shared header view before placing and drawing it.
 */
package com.syletro.hdtui.ui.plistview;

import android.view.View;

/**
 * Adapter of a PinnedHeaderListView: says how the pinned section header stands for the first
 * visible row, and fills the header for that row's section.
 */
public interface PinnedHeaderAdapter {
	/** No header (no row there). */
	int PINNED_HEADER_GONE = 0;
	/** The header sits at the top. */
	int PINNED_HEADER_VISIBLE = 1;
	/** The row is its section's last, so the next section's header pushes the header up. */
	int PINNED_HEADER_PUSHED_UP = 2;

	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position);
}
