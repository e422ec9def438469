/*
 * Intercepted touch events decide between a horizontal drag of a row's front and normal list
 * scrolling; once a drag is claimed, onTouchEvent moves that front and settles it open or closed
 * on release. The row under the finger, its starting translation and the swiping flag are set on
 * down and read by both touch methods. openedFront is the one open row, which clicks, vertical
 * scrolls and drags on other rows close.
 */
package com.syletro.hdtui.ui.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syletro.hdtui.R;

/**
 * ListView whose rows hold a back view (R.id.back, with the delete button) under a front view
 * (R.id.front). Dragging a row's front to the left slides it open by the width of what the back
 * holds; released past half of that it stays open, else it closes. One row stands open at a time;
 * a tap on a front or a vertical scroll closes it. A tap on a front while none is open goes to
 * the SwipeItemListener.
 */
public class SwipeListView extends ListView implements View.OnClickListener {
	private SwipeItemListener swipeListener;
	/**
	 * Distance a finger may move before it counts as a drag, scaled for the screen.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	/** The front of the row under the finger. */
	private View downFront;
	/**
	 * Translation of the front at touch down, 0 for a closed row and minus the open width for an
	 * open one, so a drag continues from where the row stands.
	 */
	private float startTranslation;
	/**
	 * True from a horizontal drag claimed in onInterceptTouchEvent until the up or cancel that
	 * settles it.
	 */
	private boolean swiping;
	/** The front that stands open, or null. */
	private View openedFront;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListener(SwipeItemListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	/** Slides the open row, if any, closed. */
	public void closeOpened() {
		if (openedFront != null) {
			openedFront.animate().translationX(0).setDuration(200);
			// The reference is cleared at once, while the slide back still runs for 200 ms.
			openedFront = null;
		}
	}

	@Override
	protected void layoutChildren() {
		// After the list places its rows, each front gets this listener again, because rows are
		// created and reused as the list scrolls.
		super.layoutChildren();
		// A clickable front takes the taps, so the button under a closed row gets none.
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.front);
			if (front != null) {
				front.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View front) {
		// With a row open, a tap on any front only closes that row and is not reported.
		if (openedFront != null) {
			closeOpened();
		} else if (swipeListener != null) {
			// Header rows are subtracted so the position counts from the adapter's first data row.
			swipeListener.onItemOpen(getPositionForView(front) - getHeaderViewsCount());
		}
	}

	/** How far a front slides open: the width of what its row's back view holds. */
	private static int getOpenWidth(View front) {
		View back = ((View) front.getParent()).findViewById(R.id.back);
		// If the back is a group with children, its first child's width is used; otherwise the
		// back's own width is.
		if (back instanceof ViewGroup && ((ViewGroup) back).getChildCount() > 0) {
			back = ((ViewGroup) back).getChildAt(0);
		}
		return back.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			// pointToPosition counts from the adapter's start, so the visible child index is that
			// position minus the first visible one.
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			downFront = row == null ? null : row.findViewById(R.id.front);
			if (downFront != null) {
				startTranslation = downFront.getTranslationX();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// A drag counts only past the touch slop and when it is more horizontal than vertical:
			// 20 px across with 5 px down is a swipe, 20 across with 25 down is not.
			if (downFront != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// Starting a drag on a different row closes the one that stands open.
				if (openedFront != downFront) {
					closeOpened();
				}
				// Keeps enclosing views from taking the gesture; returning true sends the rest of
				// it to onTouchEvent.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
					&& Math.abs(ev.getY() - downY) > touchSlop) {
				closeOpened();
			}
			return super.onTouchEvent(ev);
		}
		int openWidth = getOpenWidth(downFront);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float translation = startTranslation + ev.getX() - downX;
			// The translation is clamped between fully open and closed: with an open width of 120,
			// a drag of -150 from closed stops at -120, and a drag of +30 stays at 0.
			downFront.setTranslationX(Math.max(-openWidth, Math.min(0, translation)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// A row released beyond half the width opens, and otherwise closes: with a width of
			// 120, -70 opens and -50 closes.
			if (downFront.getTranslationX() < -openWidth / 2f) {
				downFront.animate().translationX(-openWidth).setDuration(200);
				openedFront = downFront;
			} else {
				downFront.animate().translationX(0).setDuration(200);
				// Closing the row that was open also forgets it.
				if (openedFront == downFront) {
					openedFront = null;
				}
			}
			break;
		default:
			break;
		}
		// Every event of a claimed swipe is consumed, so the list neither scrolls nor clicks
		// during it.
		return true;
	}
}
