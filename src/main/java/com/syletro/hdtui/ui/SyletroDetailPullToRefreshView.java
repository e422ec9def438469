/*
 * A pull-to-refresh container that wraps one ListView, GridView or ScrollView between an inflated
 * header, added first in init, and a footer, added last in onFinishInflate. While no refresh runs,
 * onInterceptTouchEvent checks whether the wrapped view is scrolled to its top or bottom, records
 * the direction in pullDirection and takes over the gesture. onTouchEvent then drags the header's
 * negative top margin by 0.3 of each finger step through moveHeader, switching hint text and arrow
 * animation between pull and release states. On release it either snaps into a refreshing state
 * and calls the matching listener, or hides the header again. Each refresh must be ended with
 * onHeaderRefreshComplete or onFooterRefreshComplete, because no new pull is intercepted while
 * either state is refreshing.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syletro.hdtui.R;

public class SyletroDetailPullToRefreshView extends LinearLayout {
    /**
     * header view container
     */
    private View headerView;
    /**
     * footer view container
     */
    private View footerView;
    /**
     * Rotated by the flip animations while dragging; hidden, with its animation and drawable
     * cleared, during a refresh, and restored by onHeaderRefreshComplete.
     */
    private ImageView headerArrow;
    /**
     * Plays the same role for the footer; it is looked up in the footer layout under the same id
     * as the header arrow.
     */
    private ImageView footerArrow;
    /**
     * header view's flip animation
     */
    private RotateAnimation flipUpAnimation;
    /**
     * header view's flip animation
     */
    private RotateAnimation flipDownAnimation;
    private TextView headerHintText;
    private TextView footerHintText;
    /**
     * Made visible when the header first reaches the release state; nothing in this class hides it
     * again.
     */
    private TextView headerTimeText;
    /**
     * Shown only while headerState is 4, in place of the arrow.
     */
    private ProgressBar headerProgressBar;
    /**
     * header view state: 2 pull, 3 release, 4 refreshing
     */
    private int headerState;
    /**
     * footer view state: 2 pull, 3 release, 4 refreshing
     */
    private int footerState;
    /**
     * pull direction<p/>
     * 0:pull up;1:pull down;
     */
    private int pullDirection;
    /**
     * Header view container's height
     */
    private int headerHeight;
    /**
     * Footer view container's height
     */
    private int footerHeight;
    /**
     * Gates footer movement and state changes in onTouchEvent.
     */
    private boolean footerPullEnabled = true;
    /**
     * When false, a down-pull at the top edge is not intercepted, and onTouchEvent leaves the
     * header where it is.
     */
    private boolean headerPullEnabled = true;
    /**
     * Created in init and reused in onFinishInflate, which therefore depends on init having run;
     * both skip their work in edit mode.
     */
    private LayoutInflater inflater;
    /**
     * listener for footer refresh
     */
    private OnFooterRefreshListener footerListener;
    /**
     * listener for header refresh
     */
    private OnHeaderRefreshListener headerListener;

    /**
     * Raw screen Y of the last handled point: set on ACTION_DOWN in onInterceptTouchEvent and
     * after each move in onTouchEvent, so the first move handled after interception carries the
     * whole distance since the press.
     */
    private int lastTouchY;
    /**
     * AdapterView encapsulation object
     *
     * @see android.widget.ListView
     * @see android.widget.GridView
     */
    private AdapterView<?> adapterView;
    /**
     * ScrollView encapsulation object
     *
     * @see android.widget.ScrollView
     */
    private ScrollView scrollView;

    /**
     * when true, touch events are consumed without being handled
     */
    private boolean touchDisabled;

    /**
     * outer scroll view, locked while this view intercepts a pull.
     */
    private DetailsScrollViewExtend detailsScrollView;

    /**
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public SyletroDetailPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any XML children are added, so the header becomes child 0.
        init();
    }

    /**
     * Built in code, the view gets only the header; the footer and the content lookup happen in
     * onFinishInflate, which Android calls only after inflating from XML.
     */
    public SyletroDetailPullToRefreshView(Context context) {
        super(context);
        init();
    }

	/*
     * make child view(like AdapterView,ScrollView,ListView or GridView) move down
	 *
	 * @param deltaY move distance every step
	 * @return child view's top margin
	 */

    private int moveHeader(int deltaY) {
        // The header's top margin is the single offset used for both pull directions:
        // -headerHeight at rest, 0 with the header fully shown, and more negative than
        // -headerHeight to bring the footer into view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        // Damps the finger step to 30%: from a margin of -60, a step of +20 gives -54, and a step
        // of +5 gives -58.5, which the cast truncates to -58. The cast rounds toward zero, so
        // negative fractions round up.
        float newMargin = params.topMargin + deltaY * 0.3F;
        // The stop tests use the margin from before this step. In pull-up mode, a downward step is
        // dropped once the margin is back at or above -headerHeight; in pull-down mode, an upward
        // step is dropped once the header is fully hidden. Because the test comes before the step,
        // the last accepted step can pass the bound: with a 60 px header, -58 and a step of -20
        // becomes -64. Nothing limits pulling further outward.
        if ((deltaY > 0 && pullDirection == 0 && Math.abs(params.topMargin) <= headerHeight)
                || (deltaY < 0 && pullDirection == 1 && params.topMargin <= -headerHeight)) {
            return params.topMargin;
        }
        params.topMargin = (int) newMargin;
        // Setting the params again requests a new layout, which moves the header and everything
        // laid out after it.
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * Initializes the PullToRefreshView's layout view,the size and the padding.
     */
    private void init() {
        // The layout preview skips all setup, leaving the inflater, the header and its child views
        // null.
        if (isInEditMode()) {
            return;
        }
        // Both animations rotate about the arrow's centre: flipUp turns from 0 to -180 degrees and
        // flipDown turns back; fillAfter holds the end angle until clearAnimation is called.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250L);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250L);
        flipDownAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false so it can be added below with explicit params that
        // carry the hiding margin.
        headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        headerArrow = (ImageView) headerView
                .findViewById(R.id.xlistview_header_arrow);
        headerHintText = (TextView) headerView
                .findViewById(R.id.xlistview_header_hint_textview);
        headerTimeText = (TextView) headerView
                .findViewById(R.id.xlistview_header_time);
        headerProgressBar = (ProgressBar) headerView
                .findViewById(R.id.xlistview_header_progressbar);
        // Measured by hand because no layout pass has run yet; the resulting height sets the hide
        // offset and every pull threshold.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
        layoutParams.topMargin = (-headerHeight);
        // use negative values to move the children up or left,so we set topMargin
        // to move children to outside the screen.
        addView(headerView, layoutParams);
    }

    /**
     * Measures a view before layout so its natural height can be read. A view without params gets
     * fill-parent width and wrap-content height. Width gets an unconstrained spec derived from a
     * zero parent spec. Height is exact only for a positive pixel height in the params; otherwise
     * it is unconstrained.
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = View.MeasureSpec
                    .makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * get the AdapterView or ScrollView from the content view.
     */
    private void initContentView() {
        int count = getChildCount();
        // Child 0 is the header and the last child is the footer, so three children are the
        // minimum for one content view between them.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // Every child except the last (the footer) is tested; when several match, the last
        // AdapterView and the last ScrollView found are the ones kept.
        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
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

    /**
     * Places the header with no damping or bounds; it is used to snap to hidden (-headerHeight),
     * fully shown (0) or footer shown (-(headerHeight + footerHeight)).
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams layoutParams = (LayoutParams) headerView
                .getLayoutParams();
        layoutParams.topMargin = topMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        // Added after the XML children, so the footer is the last child, which initContentView
        // relies on.
        footerView = inflater.inflate(R.layout.ylistview_footer, this, false);
        footerArrow = (ImageView) footerView
                .findViewById(R.id.xlistview_header_arrow);
        footerHintText = (TextView) footerView
                .findViewById(R.id.xlistview_footer_hint_textview);
        measureView(footerView);
        // Together with headerHeight, this height sets the pull-up release threshold.
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, footerHeight);
        addView(footerView, layoutParams);
        // Must follow addView so that the child count includes the footer.
        initContentView();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        // Raw screen Y is used because this view shifts while being dragged, which would skew
        // view-relative coordinates.
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only recorded here; returning false leaves the press with the child.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is not advanced during interception, so deltaY is the total movement
                // since the press.
                int deltaY = y - lastTouchY;
                boolean atEdge = false;
                if (headerState != 4 && footerState != 4) { // is not refresh(no data request)
                    if (adapterView != null){ // adapterView is listview or gridview
                        if (deltaY > 0) {   //  pull down
                            View childView = adapterView.getChildAt(0);
                            // An empty list has no child: break leaves the switch at once,
                            // skipping the ScrollView test, so the move is not intercepted.
                            if (childView == null) {
                                atEdge = false;
                                break;
                            }
                            // The top edge counts as reached when the first item is shown and sits
                            // flush with the top.
                            if (adapterView.getFirstVisiblePosition() == 0
                                    && childView.getTop() == 0) {
                                // pullDirection is written only when an edge is found and keeps
                                // its value between gestures; onTouchEvent reads it.
                                pullDirection = 1;  //pull down
                                atEdge = true;
                            } else {
                                int top = childView.getTop();
                                int padding = adapterView.getPaddingTop();
                                // Also counts as the top edge within 8 px of the list's top
                                // padding; for example, a child top of 10 with padding 4 is 6 px
                                // off and qualifies.
                                if (adapterView.getFirstVisiblePosition() == 0
                                        && Math.abs(top - padding) <= 8) {
                                    pullDirection = 1;  //pull down
                                    atEdge = true;
                                }
                            }
                        }else if (deltaY < 0){  // pull up
                            // The bottom edge needs the last child to end within this view's
                            // height and the adapter's last item to be visible.
                            View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                            if (lastChild == null) {
                                atEdge = false;
                                break;
                            }
                            if (lastChild.getBottom() <= getHeight()
                                    && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) { // last item
                                pullDirection = 0;
                                atEdge = true;
                            }
                        }
                    }

                    if (scrollView != null){
                        // For a ScrollView, its single content child decides. It is at the top
                        // when scrollY is 0, and at the bottom when the content height is at most
                        // this view's height plus scrollY; for example, content 1500, height 800
                        // and scrollY 700 qualifies. When both kinds of view are present, this
                        // test runs last and can override the direction.
                        View childView = scrollView.getChildAt(0);
                        if (deltaY > 0 && scrollView.getScrollY() == 0) {  // 判断  pull down

                            pullDirection = 1;
                            atEdge = true;
                        } else if (deltaY < 0
                                && childView.getMeasuredHeight() <= getHeight()
                                + scrollView.getScrollY() ) { // 判断  pull up
                            pullDirection = 0;
                            atEdge = true;
                        }
                    }

                    if (atEdge) {
                        if (deltaY > 0 && !headerPullEnabled) {
                            // header pull is disabled, leave the touch event to the parent view.
                            isIntercept = false;

                            if(detailsScrollView != null)
                              detailsScrollView.setLocked(false);

                        } else {
                            // Returning true sends the rest of the gesture to onTouchEvent and
                            // cancels it for the child.
                            isIntercept = true;
                            if(detailsScrollView != null)
                                detailsScrollView.setLocked(true);
                        }
                    } else {
                        isIntercept = false;
                    }
                } else {
                    // No new pull starts while a refresh runs; onHeaderRefreshComplete or
                    // onFooterRefreshComplete sets the state back to 2.
                    isIntercept = false;
                }
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) return true; // consume the touch event without handling it
        int y = (int) event.getRawY(); // current touch Y coordinate
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY; // move  step distance
                if (pullDirection == 1) { // in order to animation,we reset the header view's topmargin
                    Log.i("PullToRefreshView", " pull down!parent view move!");
                    if (headerPullEnabled) {
                        // A returned margin of 0 or more means the header is fully shown;
                        // -headerHeight or less means it is hidden.
                        int headerTopMargin = moveHeader(deltaY);
                        // Reaching 0 enters release state (3) once; the state check keeps the flip
                        // animation from restarting on every move.
                        if (headerTopMargin >= 0
                                && headerState != 3) {
                            headerHintText
                                    .setText(R.string.pull_to_refresh_release_label);
                            headerTimeText
                                    .setVisibility(View.VISIBLE);
                            headerArrow.clearAnimation();
                            headerArrow
                                    .startAnimation(flipUpAnimation);
                            headerState = 3;
                        } else if (headerTopMargin < 0
                                && headerTopMargin > -headerHeight) {
                            // The arrow flips back only when leaving the release state.
                            if (headerState == 3) {
                                headerArrow.clearAnimation();
                                headerArrow
                                        .startAnimation(flipDownAnimation);
                            }
                            // Reached only for margins strictly between -headerHeight and 0; a
                            // fully hidden header leaves the text and state as they were.
                            headerHintText
                                    .setText(R.string.pull_to_refresh_pull_label);
                            headerState = 2;
                        }
                    }
                } else if (pullDirection == 0) { // pull  up
                    Log.i("PullToRefreshView", "pull up!parent view move!");
                    if (footerPullEnabled) {
                        int headerTopMargin = moveHeader(deltaY); // pulling up also moves the header margin
                        // The footer counts as fully shown once the margin reaches -(headerHeight
                        // + footerHeight); with 60 and 50 px, a margin of -110 or lower means
                        // release.
                        if (Math.abs(headerTopMargin) >= headerHeight
                                + footerHeight && footerState != 3) {
                            footerHintText
                                    .setText(R.string.pull_to_refresh_footer_release_label);
                            footerArrow.clearAnimation();
                            footerArrow
                                    .startAnimation(flipUpAnimation);
                            footerState = 3;
                        } else if (Math.abs(headerTopMargin) < headerHeight
                                + footerHeight) {
                            if (footerState == 3) {
                                footerArrow.clearAnimation();
                                footerArrow
                                        .startAnimation(flipDownAnimation);
                            }
                            footerHintText
                                    .setText(R.string.pull_to_refresh_footer_pull_label);
                            footerState = 2;
                        }
                    }
                }
                // Done for every move, including when no direction applies, so the next step is
                // measured from this point.
                lastTouchY = y; // reset the y coordinate value.
                break;

            // CANCEL is handled like UP, so an interrupted gesture still settles the header.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pullDirection == 1) { // pull  down
                    int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                    // Released at or past fully shown: the header snaps to exactly 0 and
                    // refreshes; a margin of 25, for example, goes back to 0.
                    if (topMargin >= 0) {
                        headerState = 4;
                        setHeaderTopMargin(0);
                        // The arrow is hidden and its animation and drawable are cleared;
                        // onHeaderRefreshComplete sets the drawable again.
                        headerArrow.setVisibility(View.GONE);
                        headerArrow.clearAnimation();
                        headerArrow.setImageDrawable(null);
                        headerProgressBar.setVisibility(View.VISIBLE);
                        headerHintText
                                .setText(R.string.pull_to_refresh_refreshing_label);
                        // The listener runs synchronously within this touch event; without a
                        // listener, the header stays refreshing until onHeaderRefreshComplete is
                        // called.
                        if (headerListener != null) {
                            headerListener.onHeaderRefresh(this);
                        }
                    } else {// not pulled far enough, hide the header
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == 0) {
                    int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                    // Same threshold as during the drag; on success, the margin is pinned so the
                    // footer stays exactly in view while loading.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        footerState = 4;
                        setHeaderTopMargin(-(headerHeight + footerHeight));
                        footerArrow.setVisibility(View.GONE);
                        footerArrow.clearAnimation();
                        footerArrow.setImageDrawable(null);
                        footerHintText
                                .setText(R.string.pull_to_refresh_footer_refreshing_label);
                        if (footerListener != null) {
                            footerListener.onFooterRefresh(this);
                        }
                    } else {
                        // A pull that is too short returns to the resting offset of -headerHeight.
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides the header after a refresh, so that the next pull is taken again.
     */
    public void onHeaderRefreshComplete() {
        // Undoes what the refreshing branch of onTouchEvent changed: the drawable cleared there is
        // set again, and state 2 lets onInterceptTouchEvent take pulls again.
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.drawable.xlistview_arrow);
        headerProgressBar.setVisibility(View.GONE);
        headerHintText.setText(R.string.pull_to_refresh_pull_label);
        headerState = 2;
    }

    /**
     * Hides the footer after loading more, so that the next pull is taken again.
     */
    public void onFooterRefreshComplete() {
        // Resets the shared header margin to the resting offset, which also moves the content
        // back; unlike the header, there is no progress bar to hide.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.xlistview_arrow);
        footerHintText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerState = 2;
    }

    /**
     * Holds a single listener: a new call replaces it, and null turns the callback off, since
     * onTouchEvent checks for null.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    /**
     * Works the same way for the footer listener.
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * Told when a header pull is released far enough to refresh.
     */
    public interface OnHeaderRefreshListener {
        /**
         * Called from onTouchEvent on release, after the header is pinned open in refreshing
         * state; the view stays there until onHeaderRefreshComplete is called.
         */
        void onHeaderRefresh(SyletroDetailPullToRefreshView view);
    }

    /**
     * Told when a footer pull is released far enough to load more.
     */
    public interface OnFooterRefreshListener {
        /**
         * Called from onTouchEvent on release, after the margin is pinned to show the footer in
         * refreshing state; the view stays there until onFooterRefreshComplete is called.
         */
        void onFooterRefresh(SyletroDetailPullToRefreshView view);
    }
}
