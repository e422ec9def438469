/*
 * Places children left to right in rows with 20 px gaps, and starts a new row when a child's right
 * edge would reach the measured width. onMeasure does all the placing. It measures each child at
 * its own preferred size, works out its left, top, right and bottom, and stores them in
 * childBounds keyed by the child view. onLayout only copies those stored bounds onto the children,
 * so it depends on onMeasure having run first for the same set of children. The layout's height is
 * the last child's bottom plus the bottom padding.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class PredicateLayout extends LinearLayout {

    /**
     * Running edges of the child being placed. onMeasure resets them at the start of each pass,
     * with the first row's top at 5.
     */
    int curBottom;
    int curLeft;
    int curRight;
    int curTop;
    private final int horizontalSpacing = 20;
    private final int verticalSpacing = 20;
    /**
     * Filled by onMeasure and read by onLayout. Each pass overwrites the entry for every current
     * child.
     */
    Hashtable<View, ChildBounds> childBounds = new Hashtable<View, ChildBounds>();

    public PredicateLayout(Context context) {
        super(context);
    }

    public PredicateLayout(Context context, int layout,
                           int horizontalSpacing) {
        super(context);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 当前行中第 lineCount 个子视图的左边位置
    private int computeChildLeft(int lineCount, int currentIndex) {

        int left;
        // Recurses back to the row's first child, which sits at the left padding, and adds each
        // earlier child's width plus the gap. With padding 10 and widths 50 and 60, positions 0, 1
        // and 2 start at 10, 80 and 160.
        if (lineCount > 0) {
            left = this.computeChildLeft(lineCount - 1, currentIndex - 1) + this.getChildAt(currentIndex - 1).getMeasuredWidth() + horizontalSpacing;
        } else {
            left = this.getPaddingLeft();
        }

        return left;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get a 1 by 1 size. onMeasure does not read params, because
        // it measures each child with an unspecified spec.
        return new LinearLayout.LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t,
                            int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A child with no stored bounds is only logged and is not laid out.
            ChildBounds bounds = this.childBounds.get(view);
            if (bounds != null) {
                view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available width is the spec's size whatever its mode, and it is also the width this
        // layout reports.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = this.getChildCount();
        this.curLeft = 0;
        this.curRight = 0;
        this.curTop = 5;
        this.curBottom = 0;
        int rowStart = 0;
        for (int i = 0; i < count; i++) {
            View childView = this.getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its own wanted size
            // regardless of its layout params.
            childView.measure(0, 0);
            final int childWidth = childView.getMeasuredWidth();
            final int childHeight = childView.getMeasuredHeight();
            this.curRight = (childWidth + this.curRight);
            ChildBounds childBounds = new ChildBounds();
            // i - rowStart is the child's position within the current row. rowStart is the index of
            // the row's first child.
            this.curLeft = this.computeChildLeft(i - rowStart, i);
            this.curRight = (this.curLeft + childView.getMeasuredWidth());
            // A child whose right edge reaches the width moves to the next row at the left
            // padding. The row moves down by this child's height plus the 20 px gap, and rowStart
            // is reset so later children measure their left from here. The check runs for every
            // child, including a row's first.
            if (this.curRight >= width) {
                this.curLeft = this.getPaddingLeft();
                this.curRight = (this.curLeft + childView.getMeasuredWidth());
                this.curTop = (this.curTop + childHeight + verticalSpacing);
                rowStart = i;
            }
            this.curBottom = (this.curTop + childView.getMeasuredHeight());
            childBounds.left = this.curLeft;
            childBounds.top = this.curTop;
            childBounds.right = this.curRight;
            childBounds.bottom = this.curBottom;
            this.childBounds.put(childView, childBounds);
        }

        // With no children curBottom stays 0, so the height is just the bottom padding.
        int targetDimension = curBottom + this.getPaddingBottom();
        setMeasuredDimension(width, targetDimension);
    }

}
