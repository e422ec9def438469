/*
 * Main-looper Handler driving CustomerScrollView's spring-back. Each message 1 moves the child one
 * step toward 0 through scrollYAtRelease. It then reposts itself 10 ms later, until the offset
 * reaches 0 and scrolling is cleared.
 */
package com.syletro.hdtui.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves a released CustomerScrollView's shifted child back to offset 0, one returnStep every
 * 10 ms (1 px when the offset was under 10, where returnStep is 0). A new touch move stops it.
 */
final class ScrollHandler extends Handler {
	final CustomerScrollView view;

	ScrollHandler(CustomerScrollView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 || !view.scrolling || view.scrollYAtRelease == 0) {
			return;
		}
		int offset = view.scrollYAtRelease;
		// Offset 25 with returnStep 10 goes 15, then 5, then -5, which is clamped to 0.
		int step = view.returnStep != 0 ? view.returnStep : (offset > 0 ? 1 : -1);
		int next = offset - step;
		// Stops at 0 rather than passing it.
		if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
			next = 0;
		}
		view.scrollYAtRelease = next;
		view.child.scrollTo(0, next);
		// Removing pending messages keeps a single chain of steps running.
		removeMessages(1);
		if (next != 0) {
			sendEmptyMessageDelayed(1, 10);
		} else {
			view.scrolling = false;
		}
	}
}
