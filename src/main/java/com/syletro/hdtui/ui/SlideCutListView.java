/*
 * Lets a row be swiped sideways out of the list and then asks a listener to remove it. On down,
 * dispatchTouchEvent records the touched row and starts velocity tracking. It marks the gesture as
 * a slide once it moves sideways past the touch slop while staying within it vertically, or
 * exceeds 600 px/s. onTouchEvent then scrolls that row's content with the finger. On release it
 * either animates the row off screen with the Scroller or snaps it back. computeScroll drives the
 * animation and calls the remove listener when it ends.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * <p/>
 * Description   : 可滑动删除的ListView<br/>
 */
public class SlideCutListView extends ListView {

    private View mDownView;
    /**
     * Updated to the latest x on each slide move, so during a slide it holds the previous x rather
     * than the down point.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Adapter position under the down point. INVALID_POSITION turns off sliding for the gesture.
     */
    private int mDownPosition;
    /**
     * Display width at construction. The slide-out distance and the half-width release threshold
     * both come from it.
     */
    private int mScreenWidth;
    private OnRemoveListener mRemoveListener;
    private Scroller mScroller;
    private int mTouchSlop;
    private SlideDirection mSlideDirection;
    private boolean isSlide = false;

    private VelocityTracker mVelocityTracker;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                trackVelocity(ev);

                // While a slide-out animation is still running, a down does not pick a new row, so
                // mDownView stays the one being animated.
                if (!mScroller.isFinished()) {
                    return super.dispatchTouchEvent(ev);
                }

                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();

                mDownPosition = pointToPosition(mDownX, mDownY);

                if (mDownPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }

                // Child indices count only the visible rows, so the first visible position is
                // subtracted: position 12 with 10 first visible is child 2.
                mDownView = getChildAt(mDownPosition
                        - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_UP:
                // onTouchEvent reads this gesture's velocity on UP, so the tracker is recycled
                // only after the list has handled it.
                boolean handled = super.dispatchTouchEvent(ev);
                recycleVelocityTracker();
                return handled;

            case MotionEvent.ACTION_MOVE:
                // Until a slide starts, the tracker holds only the down event, because
                // onTouchEvent adds moves only once isSlide is set.
                int velocityX = getHorizontalVelocity();
                if (Math.abs(velocityX) > 600 ||
                        (Math.abs(ev.getX() - mDownX) > mTouchSlop
                                && Math.abs(ev.getY() - mDownY) < mTouchSlop)) {
                    //滑动事件
                    isSlide = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves the row to its current offset, and
        // postInvalidate asks for another frame.
        if (mScroller.computeScrollOffset()) {
            mDownView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            // Once finished, a remove listener is required. The row's scroll is reset to 0 so the
            // view is not left offset, and the listener is told to remove the row.
            if (mScroller.isFinished()) {
                if (mRemoveListener == null) {
                    throw new NullPointerException(
                            "RemoveListener is null, we should called setRemoveListener()");
                }
                mDownView.scrollTo(0, 0);
                mRemoveListener.removeItem(mSlideDirection, mDownPosition);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSlide && mDownPosition != AdapterView.INVALID_POSITION) {
            // Keeps parent views from taking the gesture while the row is being slid.
            requestDisallowInterceptTouchEvent(true);
            trackVelocity(ev);
            int action = ev.getAction();
            int x = (int) ev.getX();
            int velocityX = 0;
            switch (action) {
                case MotionEvent.ACTION_MOVE:

                    //cancel item click event
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    // The cancel goes through this method again. Its action matches no case, so it
                    // reaches ListView's own handling, which drops any press or item click in
                    // progress.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    onTouchEvent(cancelEvent);

                    // Moving the finger right gives a negative delta: from 200 to 230 the row
                    // scrolls by -30, so its content shifts 30 px right.
                    int deltaX = mDownX - x;
                    mDownX = x;

                    mDownView.scrollBy(deltaX, 0);
                    // Returning without ListView's own handling keeps the list itself from
                    // scrolling during the slide.
                    return true;
                case MotionEvent.ACTION_UP:

                    velocityX = getHorizontalVelocity();
                    // Positive velocity is rightward. A fling faster than 600 px/s is checked
                    // first. Otherwise the row slides out once its content has moved half the
                    // screen width, so with a width of 1080 a scroll of 600 goes left and a scroll
                    // of -300 snaps back.
                    if (velocityX > 600) {
                        slideOutRight();
                    } else if (velocityX < -600) {
                        slideOutLeft();
                    } else if ((mDownView.getScrollX()) >= mScreenWidth / 2) {
                        slideOutLeft();
                    } else if (mDownView.getScrollX() <= -mScreenWidth / 2) {
                        slideOutRight();
                    } else {
                        mDownView.scrollTo(0, 0);
                    }
                    recycleVelocityTracker();
                    // recycleVelocityTracker is called again after dispatch on up, and it does
                    // nothing once the tracker is null. Clearing isSlide ends the slide.
                    isSlide = false;
                    break;

            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A quarter of Integer.MAX_VALUE keeps the size clear of the spec's two mode bits, so the
        // list measures to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, expandSpec);
    }

    private void trackVelocity(MotionEvent ev) {
        // A tracker is obtained lazily and kept until recycleVelocityTracker sets it back to null.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int getHorizontalVelocity() {
        // This relies on the tracker obtained on down. Units of 1000 give pixels per second, the
        // scale the 600 thresholds use.
        mVelocityTracker.computeCurrentVelocity(1000);
        return (int) mVelocityTracker.getXVelocity();
    }

    private void slideOutRight() {
        mSlideDirection = SlideDirection.RIGHT;

        // The target scroll is minus the screen width. With a width of 1080 and a scroll of -300,
        // delta is 780, so the row moves from -300 to -1080 over 780 ms, one millisecond per
        // pixel.
        int delta = mScreenWidth + mDownView.getScrollX();
        mScroller.startScroll(mDownView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        // postInvalidate leads to computeScroll, which runs the animation.
        postInvalidate();
    }

    private void slideOutLeft() {
        mSlideDirection = SlideDirection.LEFT;

        // The target scroll is the screen width. From a scroll of 600 with a width of 1080, the
        // row moves 480 px in 480 ms.
        int delta = mScreenWidth - mDownView.getScrollX();
        mScroller.startScroll(mDownView.getScrollX(), 0, delta, 0,
                Math.abs(delta));
        postInvalidate();
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        // Must be set before any slide-out finishes, because computeScroll throws when it is
        // missing.
        mRemoveListener = removeListener;
    }

    /**
     * The way a row was slid out.
     */
    public enum SlideDirection {
        RIGHT, LEFT
    }

    /**
     * Told which row was slid out, and in which direction, so that it can be removed.
     */
    public interface OnRemoveListener {
        /**
         * position is the adapter position found on the down that began the slide. The row's
         * scroll has already been reset to 0.
         */
        void removeItem(SlideDirection direction, int position);
    }
}
