/*
 * Click handler that finishes the ImageZoomDialogActivity it holds, which closes the zoom screen;
 * the clicked view is not used.
 */
package com.syletro.hdtui.activity;

import android.view.View;

/**
 * ImageZoomDialogActivity.java  -- 内部点击类 关闭页面
 */
final class ImageZoomCloseListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final ImageZoomDialogActivity activity;

	ImageZoomCloseListener(ImageZoomDialogActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
