/*
 * An outer ScrollView that coordinates with a DetailsScrollViewExtend through setLocked. On a move
 * where the finger drags down while this view is scrolled away from its top, it locks the extend
 * view and scrolls itself; on other moves it unlocks the extend view. A gesture whose total
 * horizontal travel exceeds its vertical travel is neither intercepted nor handled here. UP always
 * unlocks. Automatic scrolling to bring focused children on screen is turned off.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailsScrollView extends ScrollView {
	/**
	 * These hold the summed absolute travel on each axis since DOWN. Comparing them tells a
	 * horizontal gesture from a vertical one.
	 */
	private float horizontalDistance;
	private float verticalDistance;
	private float lastX;
	private float lastY;
	private DetailsScrollViewExtend extendView;
	private boolean horizontalSwipe = false;

	public DetailsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setExtendView(DetailsScrollViewExtend extendView) {
		this.extendView = extendView;
	}

	/**
	 * Keeps the ScrollView from scrolling on its own to bring a focused child on screen.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect r) {
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		horizontalSwipe = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			float scrollSize = currentY - lastY;
			horizontalDistance += Math.abs(currentX - lastX);
			verticalDistance += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			// A downward drag with scroll room above feeds ScrollView's interception state but
			// returns false, so the child still receives the event while the extend view ignores
			// it.
			if (scrollSize > 0 && getScrollY() > 0) {
				super.onInterceptTouchEvent(ev);
				if (extendView != null) {
					extendView.setLocked(true);
				}
				return false;
			} else {
				if (extendView != null) {
					extendView.setLocked(false);
				}
			}
			// The check uses running totals, not this event's delta. For example, moves of (5,2)
			// then (1,3) total 6 against 5, so the gesture still counts as horizontal.
			if (horizontalDistance > verticalDistance) {
				horizontalSwipe = true;
			}
			if (horizontalSwipe) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (extendView != null) {
				extendView.setLocked(false);
			}
			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
	 
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		horizontalSwipe = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			float scrollSize = currentY - lastY;
			horizontalDistance += Math.abs(currentX - lastX);
			verticalDistance += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			if (horizontalDistance > verticalDistance) {
				horizontalSwipe = true;
			}
			// This check runs before the horizontal test. A downward drag with scroll room is
			// therefore consumed even on a mostly horizontal gesture.
			if (scrollSize > 0 && getScrollY() > 0) {
				super.onTouchEvent(ev);
				if (extendView != null) {
					extendView.setLocked(true);
				}
				return true;
			} else {
				if (extendView != null) {
					extendView.setLocked(false);
				}
			}
			if (horizontalSwipe) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (extendView != null) {
				extendView.setLocked(false);
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

}
