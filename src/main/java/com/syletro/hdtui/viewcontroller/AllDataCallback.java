/*
 * Handles the reply to one page request of the all-content list. A non-null reply stops the list's
 * refresh and load-more indicators and is parsed with Gson into a Bean of HomeInfo. A non-empty
 * page is cached under the controller's cacheKey and appended. An empty page or a null reply falls
 * back to the last cached HomeInfoList. The callback writes straight into AllViewController's
 * shared fields (homeInfos, totalCount, cachedList), so the controller's views and adapter must
 * exist before any request completes.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.model.HomeInfoList;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

/**
 * 数据回调的方法 根据加载数据是第几页，判断是否要清空原数据 获取数据，并解析
 *
 */
final class AllDataCallback implements ResultCallback {
	final AllViewController controller;

	/**
	 * Page this request was for; 1 means a refresh that replaces the current rows instead of
	 * adding to them.
	 */
	private final int page;

	AllDataCallback(AllViewController controller, int page) {
		this.controller = controller;
		this.page = page;
	}

	@Override
	public final void onResult(Object result) {
		// Progress is dismissed first in every case, even when the fragment has since been
		// detached.
		controller.dismissProgress();
		if (result != null) {
			// A null activity means the fragment is detached; the success branch then leaves all
			// views and data untouched.
			if (controller.getActivity() != null) {
				controller.loadingView.setVisibility(View.GONE);
				controller.centerLayout.setVisibility(View.VISIBLE);
				controller.failureLayout.setVisibility(View.GONE);
				// Page 1 clears the old rows and notifies the adapter before parsing, so a refresh
				// never appends to stale rows; for page 3 the existing rows stay and the new ones
				// are added after them.
				if (page == 1 && controller.homeInfos != null) {
					controller.homeInfos.clear();
					controller.adapter.notifyDataSetChanged();
				}
				controller.listView.setRefreshTime(AppUtils.getCurrentTime());
				controller.listView.stopRefresh();
				controller.listView.stopLoadMore();
				// BeanTypeToken supplies the full generic type Bean<HomeInfo>, so Gson builds
				// HomeInfo elements instead of untyped maps.
				Bean<HomeInfo> bean = new Gson().fromJson(result.toString(),
						new BeanTypeToken(this)
								.getType());
				if (bean.getResult().size() != 0) {
					// Only a non-empty page is written to the cache here, so an empty reply never
					// replaces the cached copy.
					controller.totalCount = bean.getTotalCount();
					controller.cachedList = new HomeInfoList();
					controller.cachedList.setHomeInfoList(bean.getResult());
					controller.cachedList.setTotalCount(controller.totalCount);
					ApplicationEx.getInstance().saveObject(controller.cachedList,
							controller.cacheKey);
					controller.appendHomeInfo(bean.getResult());
				} else {
					// An empty page shows whatever list was cached last and restores its
					// totalCount; with no cache nothing is appended.
					controller.cachedList = (HomeInfoList) ApplicationEx.getInstance()
							.loadObject(controller.cacheKey);
					if (controller.cachedList != null) {
						controller.totalCount = controller.cachedList.getTotalCount();
						controller.appendHomeInfo(controller.cachedList
								.getHomeInfoList());
					}
				}
				controller.listView.setEmptyView(controller.noDataLayout);
			}
		} else {

			// On a null result the indicators stop without checking for an attached activity. With
			// no cache, the failure layout and a toast replace the content. Otherwise the cached
			// rows are shown, and page 1 replaces the current rows.
			controller.listView.stopRefresh();
			controller.listView.stopLoadMore();
			controller.cachedList = (HomeInfoList) ApplicationEx.getInstance()
					.loadObject(controller.cacheKey);
			if (controller.cachedList == null) {
				controller.centerLayout.setVisibility(View.GONE);
				controller.failureLayout.setVisibility(View.VISIBLE);
				controller.showToast("访问错误,请稍后再试");
			} else {
				controller.loadingView.setVisibility(View.VISIBLE);
				if (page == 1 && controller.homeInfos != null) {
					controller.homeInfos.clear();
				}
				controller.appendHomeInfo(controller.cachedList
						.getHomeInfoList());
			}
		}
	}
}
