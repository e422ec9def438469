/*
 * Menu item handler that clears the stored AppConfig and returns false, so the click is not
 * reported as consumed.
 */
package com.syletro.hdtui.activity;

import android.view.MenuItem;

import com.syletro.hdtui.ApplicationEx;

/**
 * HomeActivity.java     内部类  Menu选项
 */
final class HomeMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener {
	/**
	 * 当前页面
	 */
	final HomeActivity activity;

	HomeMenuItemListener(HomeActivity activity) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
    }

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		((ApplicationEx) activity.getApplication()).getConfig();
		// The value returned by getConfig above is not kept; clearing goes through the static
		// AppConfig.clear.
		AppConfig.clear();
		return false;
	}
}
