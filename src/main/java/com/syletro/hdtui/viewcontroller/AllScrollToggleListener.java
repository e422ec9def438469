/*
 * Moving the finger down shows the bottom bar through hideBottomBar(false), and moving it up or
 * not at all hides it. Each move is compared with the Y recorded on the previous down or move
 * event.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syletro.hdtui.R;

/**
 * Reports the scroll direction to activityListener, using lastTouchY to hold the last touch Y.
 */
final class AllScrollToggleListener implements View.OnTouchListener {
	final AllViewController controller;
	AllScrollToggleListener(AllViewController controller) {
		this.controller = controller;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AnimationUtils.loadAnimation(controller.getActivity(), R.anim.actionbar_up);
		AnimationUtils.loadAnimation(controller.getActivity(), R.anim.actionbar_down);
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event only records the start point, so the first move has something to
			// compare against.
			controller.lastTouchY=y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down the screen, and a zero delta counts as
			// upward. For example, with lastTouchY 300, y 320 shows the bar while y 300 or 280
			// hides it.
			if ((y-controller.lastTouchY)>0) {
				controller.activityListener.hideBottomBar(false);
			}else {
				controller.activityListener.hideBottomBar(true);
			}
			controller.lastTouchY = y;
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and receives
		// clicks.
		return false;
	}
}
