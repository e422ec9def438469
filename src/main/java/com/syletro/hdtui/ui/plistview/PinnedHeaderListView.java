/*
 * The header view is measured, laid out and drawn by this list itself, above its rows, using the
 * state the adapter reports for the first visible position. headerVisible, set by
 * configureHeaderView, decides whether dispatchDraw paints the header, and its top, which is
 * negative while it is pushed up, is the offset it is painted at.
 */
package com.syletro.hdtui.ui.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws the current section's header pinned over its top, as its
 * PinnedHeaderAdapter describes it. configureHeaderView is called with the first visible row on
 * every scroll (by the adapter's OnScrollListener) and after each layout.
 */
public class PinnedHeaderListView extends ListView {
	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	/**
	 * Set only by configureHeaderView; false until the adapter reports a state other than gone.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter without the interface leaves pinnedAdapter null, and configureHeaderView then
		// changes nothing.
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured after the list, so its size is ready when onLayout places it.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// Applies the state again after each layout, because rows can move without any scroll
			// event.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}
		int top = 0;
		switch (pinnedAdapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			return;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			// The section's last row: once its bottom rises above the header's height, the header
			// moves up with it.
			View first = getChildAt(0);
			// Example: with a header 40 high and the first row's bottom at 25, top is -15 and the
			// header spans -15 to 25, ending where the row ends; with a bottom at 40 or more it
			// stays at 0.
			if (first != null && first.getBottom() < headerHeight) {
				top = first.getBottom() - headerHeight;
			}
			break;
		default:
			break;
		}
		// The adapter fills the header for this position before it is placed and shown.
		pinnedAdapter.configurePinnedHeader(headerView, position);
		// It is laid out again only when its top changes, because this runs on every scroll.
		if (headerView.getTop() != top) {
			headerView.layout(0, top, headerWidth, headerHeight + top);
		}
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children draw first, so the header paints over the rows beneath it.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			canvas.save();
			// The canvas is moved by the header's top, for example -15 while it is pushed up,
			// because the list's own drawing does not place it.
			canvas.translate(0, headerView.getTop());
			headerView.draw(canvas);
			canvas.restore();
		}
	}
}
