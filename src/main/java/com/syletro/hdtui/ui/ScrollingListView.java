/*
 * onMeasure replaces the height spec with a very large at-most size, so the list's measured height
 * follows its content. The constructor used for XML inflation also turns off scroll-container
 * behaviour.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度完全展开的ListView，便于嵌套在滚动视图中
 */
public class ScrollingListView extends ListView {
    public ScrollingListView(Context context) {
        super(context);
    }

    public ScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor does this. Lists built in code keep the default setting, under
        // which a scroll container may be resized by its window when the soft keyboard opens.
        setScrollContainer(false);
    }

    public ScrollingListView(Context context,
                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted by two so that it fits beside the two mode bits in the spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
