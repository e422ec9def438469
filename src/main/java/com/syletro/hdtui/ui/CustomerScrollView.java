/*
 * A vertical ScrollView that gives a rubber-band drag at its ends. When its own scroll sits at the
 * top or bottom, each finger move scrolls the single child by 40% of the move, while the child's
 * offset stays within 400 px. On release with a nonzero child offset, it stores that offset, sets
 * returnStep to a tenth of it, sets scrolling and sends message 1 to a ScrollHandler built with
 * this view. The package-visible fields are shared with that handler. Built-in overscroll is
 * disabled in every constructor.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The ScrollView support vertical.
 *
 */
public class CustomerScrollView extends ScrollView {
	/** The only child view. **/
	View child;

	/** The last y of the motion event. **/
	private float lastTouchY;

	boolean scrolling = false;
	int scrollYAtRelease = 0;
	int returnStep = 0;

	private Handler handler = new ScrollHandler(this);

	public CustomerScrollView(Context context) {
		super(context);

		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public CustomerScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked. If there are no children, or the view was never
		// inflated, child stays null and onTouchEvent passes straight through to ScrollView.
		if (getChildCount() > 0)
			child = getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// lastTouchY is seeded here on DOWN, so the first move delta in onTouchEvent is measured
		// from the press point.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (child != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				final float y = ev.getY();
				// Positive when the finger moves up.
				int increment = (int) (lastTouchY - y);
				lastTouchY = y;

				int limit = child.getMeasuredHeight() - getHeight();
				int scrollY = getScrollY();
				// The bottom is reached when scrollY equals the child's height minus this view's
				// height.
				if (scrollY == 0 || scrollY == limit) {
					int subScrollY = child.getScrollY();
					// For example, a 50 px move shifts the child by 20 px. Offsets stop being
					// added once the child's scroll reaches ±400.
					if (subScrollY < 400 && subScrollY > -400) {
						child.scrollBy(0, (int) (increment * 0.4f));
						scrolling = false;
					}
				} 
				break;
			case MotionEvent.ACTION_UP:
				scrollYAtRelease = child.getScrollY();
				// For example, an offset of 120 gives a returnStep of 12.
				if (scrollYAtRelease != 0) {
					scrolling = true;
					returnStep = (int) (scrollYAtRelease / 10f);
					handler.sendEmptyMessage(1);
				} 
			default:
				break;
			}
		}
		// ScrollView still receives every event, so its own scrolling continues alongside.
		return super.onTouchEvent(ev);
	}
}
