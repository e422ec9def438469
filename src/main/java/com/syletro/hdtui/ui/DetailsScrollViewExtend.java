/*
 * An inner ScrollView whose touch handling DetailsScrollView switches off through setLocked. While
 * locked, it neither intercepts nor handles any event. While unlocked, it leaves a move to its
 * children in two cases: when the total horizontal travel exceeds the vertical, or when
 * contentLayout is set, its top has reached this view's top in window coordinates and the finger
 * is not moving down. Automatic scrolling to bring focused children on screen is turned off.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DetailsScrollViewExtend extends ScrollView{
	private float horizontalDistance;
	private float verticalDistance;
	private float lastX;
	private float lastY;
	private LinearLayout contentLayout;
	private boolean locked = false;
	/**
	 * Reset at the start of every touch callback, so it reflects only the current event.
	 */
	private boolean leftToChildren = false;
	
	public DetailsScrollViewExtend(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	/**
	 * true locks the view.
	 */
	public final void setLocked(boolean lock){
		locked=lock;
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
		leftToChildren=false;
		float currentX=0;
		float currentY=0;
		float scrollSize=0;
		if (!locked) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				verticalDistance = horizontalDistance = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				currentX = ev.getX();
				currentY = ev.getY();
				scrollSize = currentY - lastY;
				horizontalDistance += Math.abs(currentX - lastX);
				verticalDistance += Math.abs(currentY - lastY);
				lastX = currentX;
				lastY = currentY;
				 
				if (horizontalDistance > verticalDistance) {
					leftToChildren = true;
				}
				if (contentLayout != null) {
					int[] location = new int[2];
					int[] ownLocation = new int[2];
					getLocationInWindow(ownLocation);
					contentLayout.getLocationInWindow(location);
					// For example, a content top at 200, an own top at 250 and a scrollSize of -3
					// give -50 <= 0, so the move is left to the children.
					if ((location[1] - ownLocation[1]) <= 0 && scrollSize <= 0) {
						leftToChildren = true;
					}
				}
				
				if (leftToChildren) {
					return false;
				}
				break;
			// UP and all other actions skip the distance bookkeeping and go straight to
			// ScrollView.
			case MotionEvent.ACTION_UP:
			default:
				return super.onInterceptTouchEvent(ev);
			}
			return super.onInterceptTouchEvent(ev);
		}else{
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		leftToChildren = false;
		if (!locked) {
			float currentX = 0;
			float currentY = 0;
			float scrollSize = 0;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				verticalDistance = horizontalDistance = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			// Unlike interception, no distances are summed here, so only the content-position test
			// can refuse a move.
			case MotionEvent.ACTION_MOVE:
				currentX = ev.getX();
				currentY = ev.getY();
				scrollSize = currentY - lastY;
				lastX = currentX;
				lastY = currentY;
				if (contentLayout != null) {
					int[] location = new int[2];
					int[] ownLocation = new int[2];
					getLocationInWindow(ownLocation);
					contentLayout.getLocationInWindow(location);
					if ((location[1] - ownLocation[1]) <= 0 && scrollSize <= 0) {
						leftToChildren = true;
					}
				}
				if (leftToChildren) {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				return super.onTouchEvent(ev);
			}
			return super.onTouchEvent(ev);
		} else {
			// While locked, the event is reported as unhandled and ScrollView never sees it.
			return false;
		}
	}

}
