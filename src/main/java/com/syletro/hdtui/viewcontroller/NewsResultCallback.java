/*
 * Applies one page of news results to the news screen. A response with items is saved in the
 * application cache under the controller's cacheKey and appended to the list. An empty response or
 * a null (failed) result falls back to the cached InformationInfoList instead. A failure with no
 * cache shows the failure layout and a toast. Progress is dismissed first, and the refresh and
 * load-more indicators are stopped in both the success and failure paths.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.InformationInfo;
import com.syletro.hdtui.model.InformationInfoList;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

final class NewsResultCallback implements ResultCallback {
    /**
     * Fixed per request. A value of 1 clears the adapter before items are added; for example,
     * pageType 2 appends to the rows already shown.
     */
    private final int pageType;
    final NewsViewController controller;

    NewsResultCallback(NewsViewController controller, int pageType) {
        this.controller = controller;
        this.pageType = pageType;
    }

    @Override
    public final void onResult(Object result) {
        controller.dismissProgress();
        if (null != result) {
            // With no attached activity, no views are touched; only the progress dismissal above
            // takes effect.
            if (null != controller.getActivity()) {
                controller.loadingText.setVisibility(View.GONE);
                controller.centerLayout.setVisibility(View.VISIBLE);
                controller.failureLayout.setVisibility(View.GONE);
                // first page: drop the old items before adding the new ones
                if (pageType == 1 && null != controller.newsList) {
                    controller.adapter.clear();
                }
                controller.listView.stopRefresh();
                controller.listView.setRefreshTime(AppUtils.getCurrentTime());
                controller.listView.stopLoadMore();
                Type type = new NewsBeanType(this).getType();
                Gson gson = new Gson();
                Bean<InformationInfo> bean = gson.fromJson(result.toString(), type);
                if (bean.getResult().size() != 0) {
                    // The cache entry is replaced with this page's items and total count, so the
                    // offline paths replay the most recent non-empty page.
                    controller.totalCount = bean.getTotalCount();
                    controller.newsInfo = new InformationInfoList();
                    controller.newsInfo.setInformationInfoList(bean.getResult());
                    controller.newsInfo.setTotalCount(controller.totalCount);
                    ApplicationEx.getInstance().saveObject(controller.newsInfo, controller.cacheKey);
                    controller.addNews(bean.getResult());
                } else {
                    // An empty page shows the cached items instead. If nothing is cached, nothing
                    // is added and the empty view set below appears.
                    controller.newsInfo = (InformationInfoList) ApplicationEx.getInstance().loadObject(controller.cacheKey);
                    if (null != controller.newsInfo) {
                        controller.totalCount = controller.newsInfo.getTotalCount();
                        controller.addNews(controller.newsInfo.getInformationInfoList());
                    }
                }
                controller.listView.setEmptyView(controller.noDataLayout);
            }
        } else {
            controller.listView.stopRefresh();
            controller.listView.stopLoadMore();
            // Failed request: cached items are shown if any exist; otherwise the content area is
            // hidden behind the failure layout.
            controller.newsInfo = (InformationInfoList) ApplicationEx.getInstance().loadObject(controller.cacheKey);
            if (null == controller.newsInfo) {
                controller.centerLayout.setVisibility(View.GONE);
                controller.failureLayout.setVisibility(View.VISIBLE);
                controller.showToast("");
            } else {
                controller.loadingText.setVisibility(View.VISIBLE);
                // This applies the same first-page clearing as the success path, so cached items
                // are not added on top of existing rows.
                if (pageType == 1 && null != controller.newsList) {
                    controller.adapter.clear();
                }
                controller.addNews(controller.newsInfo.getInformationInfoList());
            }
        }
    }
}
