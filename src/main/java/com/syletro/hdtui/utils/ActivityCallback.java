/*
 * One call: true hides the host's bottom bar and false shows it.
 */
package com.syletro.hdtui.utils;

/**
 * Implemented by the screen that hosts the tabs: a list asks it to hide or show its bottom bar.
 */
public interface ActivityCallback {
	void hideBottomBar(boolean hide);
}
