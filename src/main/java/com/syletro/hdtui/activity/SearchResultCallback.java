/*
 * Applies one page of search results to SearchResultActivity. A non-null reply shows the list,
 * stamps the refresh time, ends refresh and load-more, then parses Bean<HomeInfo> and appends its
 * rows to the shared results list. The list and its HomeInfoAdapter are created on the first
 * non-empty page and reused afterwards. A null reply swaps the list for the failure layout.
 */
package com.syletro.hdtui.activity;

import android.util.Log;
import android.view.View;

import com.syletro.hdtui.adapter.HomeInfoAdapter;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

final class SearchResultCallback implements ResultCallback {
	final SearchResultActivity activity;
	private final int loadMode;

	SearchResultCallback(SearchResultActivity activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public final void onResult(Object result) {
		activity.dismissLoadingDialog();
		if (result != null) {
			activity.searchListLayout.setVisibility(View.VISIBLE);
			activity.failureLayout.setVisibility(View.GONE);
			activity.resultList
					.setRefreshTime(AppUtils.getCurrentTime());
			activity.resultList.stopRefresh();
			activity.resultList.stopLoadMore();
			// Load mode 1 replaces the data: the old rows are cleared before the new page is
			// appended.
			if (loadMode == 1) {
				if (activity.results != null) {
					activity.results.clear();
					activity.resultAdapter.notifyDataSetChanged();
				}
			}
			Log.i("result", result.toString() + "搜索");
			Bean<HomeInfo> bean = new Gson()
					.fromJson(result.toString(),
							new SearchResultTypeToken(this).getType());
			// totalCount changes only on non-empty pages.
			if (bean.getResult().size() != 0) {
				activity.totalCount = bean.getTotalCount();
				if (activity.results != null) {
					activity.results.addAll(bean.getResult());
					activity.resultAdapter.notifyDataSetChanged();
				} else {
					// The adapter wraps this same list, so later pages need only addAll plus
					// notifyDataSetChanged.
					activity.results = new ArrayList<HomeInfo>();
					activity.results.addAll(bean.getResult());
					activity.resultAdapter = new HomeInfoAdapter(
							activity.context, activity.results);
					activity.resultList
							.setAdapter(activity.resultAdapter);
					activity.resultList.setEmptyView(activity.noDataLayout);
				}
			} else {
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.resultList.setVisibility(View.GONE);
			}
		} else {
			activity.searchListLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
