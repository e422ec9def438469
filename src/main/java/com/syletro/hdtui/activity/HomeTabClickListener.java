/*
 * Home tab button handler that empties the fragment back stack, switches to its fixed tab index
 * and moves the selected state from the current tab to this one.
 */
package com.syletro.hdtui.activity;

import android.view.View;

/**
 * HomeActivity.java   -- 内部点击类  活动页面标签切换
 */
final class HomeTabClickListener implements android.view.View.OnClickListener {
	/**
	 * 当前页面
	 */
	final HomeActivity activity;
	/**
	 * 标签索引
	 */
	private int tab = 0;

	public HomeTabClickListener(HomeActivity activity, final int tab) {
        this.activity = activity;   // 外部类中当前的 匿名类参数值
        this.tab = tab;
    }

	@Override
	public final void onClick(View view) {
		// The entry count is read once, and one pop is queued for each entry.
		int entryCount = this.activity.fragmentManager.getBackStackEntryCount();
		for (int i = 0; i < entryCount; i++)
			this.activity.fragmentManager.popBackStack();
		HomeActivity.switchTab(this.activity, this.tab);
		this.activity.tabs.get(this.activity.currentTab)
				.setSelected(false);
		this.activity.tabs.get(this.tab).setSelected(true);
		// currentTab is updated last, because the line above needs the old value to deselect the
		// previous tab.
		this.activity.currentTab = this.tab;
	}
}
