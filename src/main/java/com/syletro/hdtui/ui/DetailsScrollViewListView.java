/*
 * A ListView that stops intercepting a move once the total horizontal travel since DOWN exceeds
 * the vertical travel, so horizontally scrolling children in its rows keep receiving the events.
 * All other cases go to ListView's normal interception.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DetailsScrollViewListView extends ListView{
	private float lastX;
	private float lastY;
	private float horizontalDistance;
	private float verticalDistance;
	
	public DetailsScrollViewListView(Context context) {
		super(context);
	}
	
	public DetailsScrollViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DetailsScrollViewListView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX=0;
		float currentY=0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			currentX = ev.getX();
			currentY = ev.getY();
			horizontalDistance += Math.abs(currentX - lastX);
			verticalDistance += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			 
			// For example, moves of (8,3) then (2,4) total 10 against 7 and return false. A mostly
			// vertical move reaches the break instead.
			if (horizontalDistance > verticalDistance) {
				return false;
			}
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
