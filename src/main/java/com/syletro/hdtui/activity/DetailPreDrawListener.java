/*
 * Before each draw, copies the bottom line's current width into the activity's indicator offset
 * and lets the draw go on.
 */
package com.syletro.hdtui.activity;

import android.view.ViewTreeObserver;

//根据底部线条宽度计算指示器偏移量
final class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final LightSyletroDetailsActivity activity;

	DetailPreDrawListener(LightSyletroDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onPreDraw() {
		final int containerWidth = activity.bottomLine.getWidth();
        // Doubling then halving leaves the width unchanged: 360 gives 720 / 2.0 = 360.0.
        final double itemWidth = containerWidth * 2 / 2.0;
        activity.indicatorOffset = (int) itemWidth;
        return true;
	}
}
