/*
 * A GridView that measures to the full height of all its rows instead of scrolling, because
 * onMeasure offers it a very large at-most height.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollingGridView extends GridView {
    public ScrollingGridView(Context context) {
        super(context);
    }

    public ScrollingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度完全展开，便于嵌套在滚动视图中
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
