/*
 * Second click handler for the image zoom screen; it also just finishes its
 * ImageZoomDialogActivity, whichever view it is attached to.
 */
package com.syletro.hdtui.activity;

import android.view.View;

/**
 * ImageZoomDialogActivity.java   - 内部点击类  关闭页面
 */
final class ImageZoomDismissListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final ImageZoomDialogActivity activity;

	ImageZoomDismissListener(ImageZoomDialogActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
