/*
 * Back button handler for the details screen. When the activity's tag is "10" it first starts
 * HomeActivity, and in every case it then finishes the details screen.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.view.View;

/**
 * SyletroDetailsActivity.java   - 内部点击类  返回键控制
 */
final class SyletroDetailsBackListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final SyletroDetailsActivity activity;

	SyletroDetailsBackListener(SyletroDetailsActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final void onClick(View view) {
		// equals is called on the literal, so a null tag fails the check without an exception.
		if("10".equals(activity.tag)){
			activity.startActivity(new Intent(activity.context, HomeActivity.class));
		}

		if("11".equals(activity.tag)){
		}
		activity.finish();
	}
}
