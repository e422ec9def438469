/*
 * Single-method hook through which other code asks a screen to scroll up.
 */
package com.syletro.hdtui.utils;

/**
 * Implemented by a detail screen: scrolls it back to the top once its related content is loaded.
 */
public interface ScrollCallback {
	void scrollToTop();
}
