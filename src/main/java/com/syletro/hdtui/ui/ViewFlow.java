/*
 * Self-contained pager. setAdapter builds every page at once, and onMeasure and onLayout place
 * page i at x = i * width. Touch handling scrolls the container. snapToPage and the settler
 * Runnable animate frame by frame through the Scroller until switchTo reports the page.
 * currentPage changes only in switchTo or setAdapter, and nextPage holds the target while an
 * animation runs.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager: one child per adapter item, each as wide as this view, side by side. The
 * children are made when the adapter is set, so getChildAt(0) is the first page right away. A
 * drag moves the pages; on release they settle on the nearest page (or the next one after a
 * fling). Every scroll is reported to the indicator as the global scroll x, and every page
 * settled on to the indicator and the ViewReadyCallback.
 */
public class ViewFlow extends AdapterView<Adapter> {
	/**
	 * Pixels per second along x; a faster release counts as a fling to the neighbouring page.
	 */
	private static final int FLING_VELOCITY = 600;
	private Adapter adapter;
	private FlowIndicator indicator;
	private ViewReadyCallback callback;
	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int currentPage;
	/** The page being scrolled to, or -1. */
	private int nextPage = -1;
	private float lastX;
	private boolean dragging;
	/**
	 * Posted once per animation frame, first by snapToPage and then by itself.
	 */
	private final Runnable settler = new Runnable() {
		@Override
		public void run() {
			settle();
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// Minimum horizontal move before a drag is taken from the children.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViewsInLayout();
		// Each page is built with no convertView and kept until the next setAdapter.
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// addViewInLayout adds the view without requesting a layout; the requestLayout below
			// does one pass for all pages.
			addViewInLayout(child, -1, lp, true);
		}
		// Reset directly, so no switch callbacks fire for the first page.
		currentPage = 0;
		scrollTo(0, 0);
		requestLayout();
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setViewReadyCallback(ViewReadyCallback callback) {
		this.callback = callback;
	}

	/** The number of pages. */
	public int getViewCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public View getSelectedView() {
		// Null when there are no pages.
		return getChildAt(currentPage);
	}

	@Override
	public void setSelection(int position) {
		// Drops any running snap so it cannot later switch to its old target.
		scroller.forceFinished(true);
		nextPage = -1;
		// Jumps without animation: position 2 at width 480 scrolls to x=960.
		scrollTo(position * getWidth(), 0);
		switchTo(position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every page is forced to this view's full width; heights follow the given spec.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Height is the tallest page fitted to the parent's spec: pages of 300 and 420 px under
		// AT_MOST 400 give 400.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Pages sit side by side: at width 480, page 2 spans x 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// After a size change, and only when no snap is running, the scroll is realigned to the
		// current page at the new width.
		if (changed && scroller.isFinished()) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (indicator != null) {
			// l is the global scroll x, so l / width is the page and l % width is the offset into
			// it.
			indicator.onScrolled(l);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			// A touch that lands while a snap is animating is taken at once, and onTouchEvent then
			// stops the animation.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal moves past the slop are claimed, so taps still reach the page's
			// children.
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			// Up and cancel end any claim.
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		// Nothing to scroll before the first layout or without pages.
		if (width == 0 || getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			nextPage = -1;
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left scrolls right: from scroll 100, a move from x=300 to x=280
			// gives 120.
			int x = getScrollX() + (int) (lastX - ev.getX());
			lastX = ev.getX();
			// Clamped to [0, (pages - 1) * width]; with 3 pages at width 480 the maximum is 960.
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give the velocity in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			// Nearest page by rounding: scroll 700 at width 480 gives (700+240)/480 = 1.
			int page = (getScrollX() + width / 2) / width;
			// A fling overrides the rounding but moves only one page from currentPage. Positive
			// velocity (right) goes back and negative goes forward, never past either end.
			if (velocity > FLING_VELOCITY && currentPage > 0) {
				page = currentPage - 1;
			} else if (velocity < -FLING_VELOCITY && currentPage < getChildCount() - 1) {
				page = currentPage + 1;
			}
			snapToPage(page);
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamped so a computed page outside the range still lands on a real page.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// Already aligned, so it switches at once without animating.
		if (dx == 0) {
			switchTo(page);
			return;
		}
		nextPage = page;
		// Duration is 2 ms per pixel capped at 500 ms: 120 px takes 240 ms, 480 px takes 500 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
		postOnAnimation(settler);
	}

	/** One animation frame of a snap; the page is switched to when the scroll ends. */
	private void settle() {
		// True while the scroller is still moving; the runnable then reposts itself for the next
		// frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postOnAnimation(settler);
		} else if (nextPage != -1) {
			int page = nextPage;
			nextPage = -1;
			switchTo(page);
		}
	}

	private void switchTo(int page) {
		// Repeats and out-of-range pages are ignored, so listeners hear each page change exactly
		// once.
		if (page == currentPage || page < 0 || page >= getChildCount()) {
			return;
		}
		currentPage = page;
		View view = getChildAt(page);
		if (indicator != null) {
			// The indicator is told before the ViewReadyCallback.
			indicator.onSwitched(view);
		}
		if (callback != null) {
			callback.onViewReady(view);
		}
	}
}
