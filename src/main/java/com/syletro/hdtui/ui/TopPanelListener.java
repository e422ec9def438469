/*
 * Callback pair that OrderView calls only when the state changes.
 */
package com.syletro.hdtui.ui;

/**
 * Told by an OrderView when the in-content panel scrolls past the top of its scroll view
 * (showTopPanel) and when it comes back into view (hideTopPanel).
 */
public interface TopPanelListener {
	void showTopPanel();

	void hideTopPanel();
}
