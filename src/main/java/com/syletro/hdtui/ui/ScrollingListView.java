package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度完全展开的ListView，便于嵌套在滚动视图中
 */
public class ScrollingListView extends ListView {
    public ScrollingListView(Context paramContext) {
        super(paramContext);
    }

    public ScrollingListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Only this constructor opts out of being a scroll container.
        setScrollContainer(false);
    }

    public ScrollingListView(Context paramContext,
                             AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // AT_MOST with the largest size a MeasureSpec can hold measures every item, so the list
        // takes its full content height and does not scroll internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(paramInt1, expandSpec);
    }
}
