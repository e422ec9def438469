/*
 * Touch moves on the list resize a header wrapper and add up upward pulls at the list's end; the
 * release then decides between refreshing, collapsing and loading more. Three flags hold the
 * shared state: refreshing blocks header pulls until stopRefresh, loading blocks further
 * onLoadMore calls until stopLoadMore, and ready marks a header pulled past its natural height.
 * Without a listener the header and footer still switch to their busy states, so stopRefresh and
 * stopLoadMore are still what reset them.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syletro.hdtui.R;

/**
 * ListView with a pull-to-refresh header (position 0) and a load-more footer (after the items).
 * Pulling the first row down shows the header; releasing it once fully shown calls onRefresh and
 * keeps it shown until stopRefresh. Pulling up at the end of the list, or tapping the footer,
 * calls onLoadMore; stopLoadMore makes the footer ready again.
 */
public class XListView extends ListView implements View.OnClickListener {
	/**
	 * Receives onRefresh and onLoadMore; it may stay null, and the busy states are still entered.
	 */
	private XListViewListener listener;
	/** Holds the header; its height is the part of the header that shows. */
	private LinearLayout headerContainer;
	private ImageView headerArrow;
	private TextView headerHintText;
	private TextView headerTimeText;
	private ProgressBar headerProgress;
	/**
	 * Natural height of the inflated header, measured once in init: the pull distance past which a
	 * release refreshes, and the height kept shown while refreshing.
	 */
	private int headerHeight;
	private View footerView;
	private TextView footerHintText;
	/**
	 * True from a refreshing release until stopRefresh; while it is set, moves no longer resize
	 * the header and a release leaves it at full height.
	 */
	private boolean refreshing;
	/**
	 * True from startLoadMore until stopLoadMore, so repeated pulls or taps call onLoadMore once
	 * per load.
	 */
	private boolean loading;
	/**
	 * Whether the shown header is taller than headerHeight, so a release now would refresh; it
	 * flips only when the height crosses that line, so the arrow and hint are not reset on every
	 * move.
	 */
	private boolean ready;
	/**
	 * Raw Y of the previous touch event, or -1 when none has been recorded since the last up or
	 * cancel.
	 */
	private float lastY = -1;
	/** How far the finger has pulled up since it touched the list's end. */
	private float pullUp;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		headerHintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTimeText = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// Measuring with no limits gives the header's natural height before any layout has run.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		// The list measures a header of height 0 at its natural height, so the visible part is set
		// on the header inside the container; a selectable header keeps position 0 first on screen.
		headerContainer.addView(header, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		addHeaderView(headerContainer);

		footerView = inflater.inflate(R.layout.ylistview_footer, null);
		footerHintText = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer starts a load the same way an upward pull does.
		footerView.setOnClickListener(this);
		addFooterView(footerView);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/** Hides the header again after a refresh. */
	public void stopRefresh() {
		// Clearing ready as well makes the next pull start from the pull label and an unrotated
		// arrow.
		refreshing = false;
		ready = false;
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setRotation(0);
		headerProgress.setVisibility(View.GONE);
		headerHintText.setText(R.string.pull_to_refresh_pull_label);
		setVisibleHeight(0);
	}

	/** Makes the footer ready for the next load. */
	public void stopLoadMore() {
		loading = false;
		footerHintText.setText(R.string.pull_to_refresh_footer_pull_label);
	}

	/** The time of the last refresh, shown in the header. */
	public void setRefreshTime(String time) {
		headerTimeText.setText(time);
	}

	/** A line for the header's hint; the next pull state replaces it. */
	public void setHintText(String text) {
		headerHintText.setText(text);
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		// Blocks a second onLoadMore while the previous load is still open.
		if (!loading) {
			loading = true;
			footerHintText.setText(R.string.pull_to_refresh_footer_refreshing_label);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private int getVisibleHeight() {
		// Reads the height in the layout params of the header inside the container, which is what
		// setVisibleHeight writes, not its measured height.
		return headerContainer.getChildAt(0).getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		View header = headerContainer.getChildAt(0);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
		// Negative heights are clamped: a visible height of 10 moved by -30 becomes 0, not -20.
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// When no DOWN was seen for this gesture, the first move only sets the reference point
			// and gets a dy of 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			// Raw screen coordinates, so the delta does not change as the list itself scrolls
			// under the finger.
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header is handled only while the first row is shown; once the header has any
			// height, upward moves shrink it as well.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || dy > 0)) {
				// The header follows the finger at half speed and stays at the top.
				setVisibleHeight(getVisibleHeight() + (int) (dy / 2));
				setSelection(0);
				// Example with headerHeight 60: a finger moving 40 px down grows the header by 20;
				// at 61 ready turns true, the arrow turns 180 degrees and the hint asks for a
				// release; back at 60 it turns false again.
				if (ready != (getVisibleHeight() > headerHeight)) {
					ready = !ready;
					headerArrow.setRotation(ready ? 180 : 0);
					headerHintText.setText(ready ? R.string.pull_to_refresh_release_label
							: R.string.pull_to_refresh_pull_label);
				}
			} else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				// Upward finger travel at the list's end adds up as a positive distance: moves of
				// -15 and -20 give 35.
				pullUp -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clears the reference so the next gesture's first move has no stale point.
			lastY = -1;
			// A release past the threshold starts a refresh and fixes the header at its natural
			// height; otherwise, unless a refresh is running, the header collapses.
			if (!refreshing && ready) {
				refreshing = true;
				headerArrow.setVisibility(View.GONE);
				headerProgress.setVisibility(View.VISIBLE);
				headerHintText.setText(R.string.pull_to_refresh_refreshing_label);
				setVisibleHeight(headerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setVisibleHeight(0);
			}
			// An upward pull longer than the footer's own height starts a load: with a 50 px
			// footer, a 35 px pull does nothing.
			if (pullUp > footerView.getHeight()) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		// The list's own scrolling and clicks still run for every event.
		return super.onTouchEvent(ev);
	}
}
