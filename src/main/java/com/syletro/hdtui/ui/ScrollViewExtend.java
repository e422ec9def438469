/*
 * A ScrollView that never scrolls by itself to bring a requested child rectangle on screen,
 * because that delta is always 0. It also leaves mostly sideways drags to its children: from each
 * down it adds up horizontal and vertical travel, and it declines to intercept while the
 * horizontal total is larger.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView
{

	public ScrollViewExtend(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	private float totalDy = 0;
	private float totalDx = 0;


	private float lastX;
	private float lastY;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			totalDy = 0;
			totalDx = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float currentX = ev.getX();
			float currentY = ev.getY();
			// Each step's size is added, so back-and-forth motion counts in full rather than
			// cancelling out.
			totalDx += Math.abs(currentX - lastX);
			totalDy += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			// 判断横向滑动的距离是否大于竖直方向上的滑动距离，
			if (totalDx > totalDy) {
				return false;
			}
		}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
