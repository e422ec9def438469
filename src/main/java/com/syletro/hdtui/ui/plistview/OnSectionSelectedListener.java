/*
 * One callback that receives a single letter string, from A to Z.
 */
package com.syletro.hdtui.ui.plistview;

/**
 * Told by a BladeView which section letter the finger is on.
 */
public interface OnSectionSelectedListener {
	void onSectionSelected(String section);
}
