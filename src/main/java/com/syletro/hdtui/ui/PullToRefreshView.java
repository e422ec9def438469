/*
 * Wraps a list or scroll view between a pull-down header and a pull-up footer, and moves all of
 * them by changing one value: the header's top margin. The header is added as the first child at
 * construction, with a margin of minus its height, so it sits just above the top. The footer is
 * added last, once the XML children are inflated. onInterceptTouchEvent takes a vertical drag only
 * when the content is at its top or bottom, and it sets pullDirection. onTouchEvent then shifts
 * the margin, switches the hint text and arrow, and on release either starts loading and calls the
 * listener or snaps back. The caller ends a load with onHeaderRefreshComplete or
 * onFooterRefreshComplete, and until then neither pull is intercepted.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syletro.hdtui.R;

/**
 *
 *         下拉刷新与上拉加载 控件注意使用规则 ：
 *         1、至少包含3个子布局，且必须包含AdapterView或ScrollView
 *
 */
public class PullToRefreshView extends LinearLayout {
	private float xDistance;
	private int lastX;
	private View headerView;
	private View footerView;
	private ImageView headerArrow;
	private ImageView footerArrow;
	private ProgressBar headerProgress;
	private TextView headerHintText;
	private TextView footerHintText;
	private TextView headerTimeText;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	/**
	 * Both start at 0, which matches none of the STATE_ values, so the first crossing behaves as
	 * if leaving the pull state.
	 */
	private int headerState;
	private int footerState;
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_LOADING = 4;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	private int headerHeight;
	private int footerHeight;
	private int lastY;
	private LayoutInflater inflater;
	private static final int PULL_FOOT = 0;
	private static final int PULL_HEAD = 1;
	/**
	 * Set by onInterceptTouchEvent. Until then it is 0, the same value as PULL_FOOT.
	 */
	private int pullDirection;
	private float yDistance = 0;

	private boolean enablePullUp = true;
	private boolean enablePullDown = true;

	private OnFooterRefreshListener footerListener;
	private OnHeaderRefreshListener headerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PullToRefreshView(Context context) {
		super(context);
		initView();
	}

	private int moveByOffset(int offset) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// Only 0.3 of the finger's travel moves the margin, so from a margin of -100 a 50 px drag
		// down gives -85.
		float newMargin = lp.topMargin + (offset * 0.3f);
		// A footer pull dragged back down stops once the margin is no deeper than minus the header
		// height, and a header pull dragged back up stops at that same hidden position. The test
		// uses the margin before this step, so one step can pass the limit: with a header of 100
		// and a margin of -95, a -50 step still lands at -110.
		if (offset > 0 && pullDirection == PULL_FOOT
				&& Math.abs(lp.topMargin) <= headerHeight) {
			// 保持当前位置
		} else if (offset < 0 && pullDirection == PULL_HEAD
				&& lp.topMargin <= -headerHeight) {
			// 保持当前位置
		} else {
			lp.topMargin = (int) newMargin;
			headerView.setLayoutParams(lp);
			invalidate();
		}
		return lp.topMargin;
	}

	private void initView() {
		// In the layout editor nothing is inflated, and onFinishInflate returns early to match.
		if (isInEditMode()) {
			return;
		}
		// Turns the arrow half a turn about its centre in 250 ms. fillAfter keeps it turned until
		// the reverse animation runs.
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
		inflater = LayoutInflater.from(getContext());

		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.xlistview_header_arrow);
		headerHintText = (TextView) headerView
				.findViewById(R.id.xlistview_header_hint_textview);
		headerTimeText = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.xlistview_header_progressbar);
		// The header has not been laid out yet, so it is measured here. Its height is used both to
		// hide it and as the refresh threshold.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				headerHeight);
		// Minus its own height puts the header just above the top edge. Every later move changes
		// only this margin.
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}

	/**
	 * Measures a view before any parent measure pass. Missing params count as full width and
	 * wrapped height, a positive height is used exactly, and any other height is left
	 * unconstrained so the view reports its own.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void initChildViews() {
		int count = getChildCount();
		// The header from initView and the footer from onFinishInflate are children too, so three
		// means at least one child from the XML.
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The loop stops before the last child, the footer. If several lists or scroll views are
		// present, the last one found is used.
		for (int i = 0; i < count - 1; ++i) {
			final View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
		invalidate();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		if (isInEditMode()) {
			return;
		}
		// Uses the inflater set in initView, which both constructors run first. The footer is
		// appended after the XML children, so it sits below the content.
		footerView = inflater.inflate(R.layout.ylistview_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.xlistview_header_arrow);
		footerHintText = (TextView) footerView
				.findViewById(R.id.xlistview_footer_hint_textview);

		measureView(footerView);
		// The footer's height sets how far past the hidden header position a pull up must go
		// before loading.
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, footerHeight);
		addView(footerView, lp);

		initChildViews();
	}

	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean disabled = false;

	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!interceptEnabled) {
			return false;
		}
		int action = event.getAction();
		// lastY is shared with onTouchEvent, so both methods read raw screen coordinates.
		int ey = (int) event.getRawY();
		int ex = (int) event.getRawX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 按下事件，记录按下时的触摸坐标
			// Nothing is intercepted on down. The start point is recorded so that a later move can
			// be measured from it.
			xDistance = yDistance = 0;
			lastY = ey;
			lastX = ex;
			break;
		/* 滑动事件，进行判断执行滑动的列表类型 */
		case MotionEvent.ACTION_MOVE:// 移动事件,记录移动时的各个坐标
			int dy = ey - lastY;
			xDistance = Math.abs(ex - lastX);
			yDistance = Math.abs(dy);
			// A mostly sideways move is left to the children and becomes the new reference point.
			// A vertical move leaves lastY at the earlier point, so once it is intercepted, the
			// first offset in onTouchEvent covers the whole drag so far.
			if (xDistance > yDistance) {
				lastY = ey;
				lastX = ex;
				break;
			}
			boolean doNothing = true;
			// 正在刷新时不拦截
			decide:
			if (headerState != STATE_LOADING && footerState != STATE_LOADING) {
				/* 适配ListView类型下拉刷新布局，判定是否滑动到底或是最顶 */
				if (adapterView != null) {
					// child相当于该listView的一个子view(类似线性布局中的子控件的概念)
					if (dy > 0) {// 向下滑动且到达顶部时拦截
						View child = adapterView.getChildAt(0);
						if (child == null) {
							// 如果mInnerListView中没有数据,不拦截
							doNothing = true;
							break decide;
						} else if (adapterView.getFirstVisiblePosition() == 0
									&& child.getTop() == 0) {
							pullDirection = PULL_HEAD;
							doNothing = false;
							break decide;
						} else {
							int top = child.getTop();
							int padding = adapterView.getPaddingTop();
							// A near-top position also counts when the list has top padding. With
							// padding 10, a first child at top 4 gives a difference of 6, which is
							// within the 8 px allowance.
							if (adapterView.getFirstVisiblePosition() == 0
									&& Math.abs(top - padding) <= 8) {
								pullDirection = PULL_HEAD;
								doNothing = false;
								break decide;
							}

						}
					} else if (dy < 0) {// 向上滑动且到达底部时拦截
						// The list counts as at its end when the last item is visible and the last
						// child's bottom is within this layout's height.
						View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
						if (lastChild == null) {
							doNothing = true;
							break decide;
						} else if (lastChild.getBottom() <= getHeight()
								&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
							pullDirection = PULL_FOOT;
							doNothing = false;
							break decide;
						}
					}
				}

				/* 适配ScrollView类型布局，判定是否滑动到底或是最顶 */
				if (scrollView != null) {
					// 子view(a view也就是我们要实现滑动效果的最终的实际子view，类似于listView的实际view:包含的所有item的总view),
					// 我们的目标是保证content的top=0，即相对于scrollView的偏移量为0，即判断它的y值
					View content = scrollView.getChildAt(0);
					// A scroll view is at its top at scroll 0. It is at its end once its content
					// height fits within this layout's height plus the scroll amount. This check
					// runs only if the list checks have not already decided.
					if (dy > 0 && scrollView.getScrollY() == 0) {
						pullDirection = PULL_HEAD;
						doNothing = false;
					} else if (dy < 0 && content.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
						pullDirection = PULL_FOOT;
						doNothing = false;
					}
				}
			}
			// A drag is intercepted only if its direction is enabled: dy below 0 needs
			// enablePullUp, and dy above 0 needs enablePullDown.
			if (!doNothing) {
				if (dy < 0 && enablePullUp) {
					return true;
				} else if (dy > 0 && enablePullDown) {
					return true;
				} else {
					return false;
				}
			}
		}

		return false;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		if (disabled)
			return true;
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		/* 抬起事件 */
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
					.getLayoutParams();
			int topMargin = params.topMargin;
			// A release with the header fully shown, at a margin of 0 or more, starts a refresh
			// with the header held at 0. Any shorter pull hides the header again.
			if (pullDirection == PULL_HEAD) {
				if (topMargin >= 0) {
					headerState = STATE_LOADING;
					setHeaderTopMargin(0);
					headerArrow.setVisibility(View.GONE);
					headerArrow.clearAnimation();
					headerArrow.setImageDrawable(null);
					headerProgress.setVisibility(View.VISIBLE);
					headerHintText.setText(R.string.pull_to_refresh_refreshing_label);
					if (headerListener != null) {
						headerListener.onHeaderRefresh(this);
					}
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_FOOT) {
				// The footer counts as fully shown once the margin passes minus the header plus
				// footer height. With a header of 100 and a footer of 80, a release at -185 pins
				// the margin at -180 and loads more, while a release at -150 returns it to -100.
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					footerState = STATE_LOADING;
					setHeaderTopMargin(-(headerHeight + footerHeight));
					footerArrow.setVisibility(View.GONE);
					footerArrow.clearAnimation();
					footerArrow.setImageDrawable(null);
					footerHintText.setText(R.string.pull_to_refresh_footer_refreshing_label);

					if (footerListener != null) {
						footerListener.onFooterRefresh(this);
					}
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		/* 滑动 */
		case MotionEvent.ACTION_MOVE:
			// lastY is updated after every move, so each offset here is just the step since the
			// previous event.
			int offset = y - lastY;
			if (pullDirection == PULL_HEAD) {
				Log.i("PullToRefreshView", " pull down!parent view move!");
				if (enablePullDown) {
					topMargin = this.moveByOffset(offset);
					// The release state is entered once per crossing. Between hidden and zero the
					// pull state is reapplied on every move, and the arrow flips back only when it
					// leaves the release state.
					if (topMargin >= 0 && headerState != STATE_RELEASE) {
						headerHintText.setText(R.string.pull_to_refresh_release_label);
						headerTimeText.setVisibility(View.VISIBLE);
						headerArrow.clearAnimation();
						headerArrow.startAnimation(flipAnimation);
						headerState = STATE_RELEASE;
					} else if (topMargin < 0 && topMargin > -headerHeight) {
						if (headerState == STATE_RELEASE) {
							headerArrow.clearAnimation();
							headerArrow.startAnimation(reverseFlipAnimation);
						}
						headerHintText.setText(R.string.pull_to_refresh_pull_label);
						headerState = STATE_PULL;
					}
				}
			} else if (pullDirection == PULL_FOOT) {
				Log.i("PullToRefreshView", "pull up!parent view move!");
				if (enablePullUp) {
					topMargin = this.moveByOffset(offset);
					// Works like the header case but against the footer threshold. The release
					// state and flip start once per crossing, and below the threshold the pull
					// text is set on every move.
					if (Math.abs(topMargin) >= headerHeight + footerHeight
							&& footerState != STATE_RELEASE) {
						footerHintText.setText(R.string.pull_to_refresh_footer_release_label);

						footerArrow.clearAnimation();
						footerArrow.startAnimation(flipAnimation);
						footerState = STATE_RELEASE;
					} else if (Math.abs(topMargin) < headerHeight + footerHeight) {
						if (footerState == STATE_RELEASE) {
							footerArrow.clearAnimation();
							footerArrow.startAnimation(reverseFlipAnimation);
						}

						footerHintText.setText(R.string.pull_to_refresh_footer_pull_label);

						footerState = STATE_PULL;
					}
				}
			}
			lastY = y;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Hides the header after a refresh, so that the next pull is taken again.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		// The arrow's drawable was cleared when loading began, so it is set again before the arrow
		// is shown.
		headerArrow.setImageResource(R.drawable.xlistview_arrow);
		headerProgress.setVisibility(View.GONE);
		headerHintText.setText(R.string.pull_to_refresh_pull_label);
		headerState = STATE_PULL;
	}

	/**
	 * Hides the footer after loading more, so that the next pull is taken again.
	 */
	public void onFooterRefreshComplete() {
		// The footer uses the same resting margin as the header, so one reset serves both.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.xlistview_arrow);
		footerHintText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerState = STATE_PULL;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * Read by onInterceptTouchEvent. When it is false, no drag is taken from the children.
	 */
	private boolean interceptEnabled = true;

	/**
	 * Told when a header pull is released far enough to refresh.
	 */
	public interface OnHeaderRefreshListener {
		/**
		 * Called after the header is pinned open and headerState is set to loading. Neither pull
		 * is intercepted again until onHeaderRefreshComplete runs.
		 */
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * Told when a footer pull is released far enough to load more.
	 */
	public interface OnFooterRefreshListener {
		/**
		 * Called after the footer is pinned open and footerState is set to loading. Neither pull
		 * is intercepted again until onFooterRefreshComplete runs.
		 */
		void onFooterRefresh(PullToRefreshView view);
	}

}
