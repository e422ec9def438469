/*
 * Drives paging for the all-content list. A pull-down refresh reloads page 1, and a pull-up load
 * requests the next page only while fewer rows are loaded than the server's totalCount.
 */
package com.syletro.hdtui.viewcontroller;

import com.syletro.hdtui.ui.XListViewListener;

/**
 * 上拉下拉刷新内容的方法实现 下拉刷新： 根据onRefresh()方法，实现方法中，下拉刷新是第一页数据，所以页面的数据是第一 页
 * 
 * 上拉加载： 根据onLoadMore,上拉加载更多，先判断是否还有数据，若有就page++
 * ，加载以后的数据 若没有就提示"没有更多数据了!"
 *
 */
final class AllListListener implements XListViewListener {
	final AllViewController controller;

	AllListListener(AllViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onRefresh() {
		// Resetting page to 1 makes AllDataCallback clear the list before it adds the results.
		controller.page = 1;
		controller.loadPage(controller.page, controller.city, controller.dateRange);
	}

	@Override
	public final void onLoadMore() {
		// With 20 of 20 rows loaded, page stays unchanged and only the indicator stops; with 10 of
		// 20 loaded, page is incremented and that page is requested.
		if (controller.homeInfos.size() >= controller.totalCount) {
			controller.showToast("没有更多数据了!");
			controller.listView.stopLoadMore();
		} else {
			controller.page++;
			controller.loadPage(controller.page, controller.city, controller.dateRange);
		}
	}
}
