/*
 * Shows a paged news list in an XListView with pull-to-refresh and load-more. loadNews builds pi
 * and ps parameters. Online it requests news/getnews and gives the page number to
 * NewsResultCallback; offline it reads a stored InformationInfoList keyed by the parameter string.
 * addNews appends each page to newsList and creates the adapter on the first call. totalCount
 * decides when load-more stops.
 */
package com.syletro.hdtui.viewcontroller;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.adapter.InformationAdapter;
import com.syletro.hdtui.model.InformationInfo;
import com.syletro.hdtui.model.InformationInfoList;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.ui.XListViewListener;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class NewsViewController extends BaseFragment implements
		View.OnClickListener,XListViewListener {
	/**
	 * Current page, starting at 1. onRefresh resets it and onLoadMore increments it.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Total item count from the last loaded data. onLoadMore compares it with the size of
	 * newsList.
	 */
	int totalCount = 0;
	private int screenHeight;
	XListView listView;
	LinearLayout failureLayout, centerLayout, noDataLayout;
	TextView loadingText;
	private TextView emptyTitle;
	private RelativeLayout rootLayout;
    String cacheKey = null;
	InformationAdapter adapter;
	List<InformationInfo> newsList;
	InformationInfoList newsInfo = null;
	/**
	 * The offline lookup uses the bare parameter string as its key, while the online request
	 * builds its key with app.getWithAuth. A null cached object shows the failure layout in place
	 * of the list.
	 */
	private void loadNews(int page, int pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("pi", page+"");
		params.put("ps", pageSize+"");
		cacheKey = params.toString();
		// Offline, the list's refresh and load-more indicators are stopped at once because no
		// request is made.
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			dismissProgress();
			listView.stopRefresh();
			listView.stopLoadMore();
			newsInfo = (InformationInfoList) ApplicationEx.getInstance().loadObject(cacheKey);
			if(newsInfo == null){
				loadingText.setVisibility(View.GONE);
				centerLayout.setVisibility(View.GONE);
				failureLayout.setVisibility(View.VISIBLE);
			}else{
				totalCount = newsInfo.getTotalCount();
				centerLayout.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				failureLayout.setVisibility(View.GONE);
				// first page: drop the old items before adding the cached ones
				if (page == 1 && newsList != null) {
					adapter.clear();
				}
				addNews(newsInfo.getInformationInfoList());
			}
		}else{
			// The callback is built with the page number of this request.
			HttpUtils.get(context, url + "news/getnews", params, app.getWithAuth(sslUrl + "news/getnews?"+params.toString()), new NewsResultCallback(this, page));
		}
	}
	@Override
	public final void onRefresh() {
		this.page = 1;
		loadNews(page, pageSize);
	}

	/**
	 * The first call creates newsList and the adapter and attaches the adapter to the list. Later
	 * calls append and notify the adapter. Clearing before a first page is left to the caller.
	 */
	public final void addNews(List<InformationInfo> info) {
		if (newsList != null) {
			newsList.addAll(info);
			adapter.notifyDataSetChanged();
		} else {
			newsList = new ArrayList<InformationInfo>();
			newsList.addAll(info);
			adapter = new InformationAdapter(context,screenHeight);
			adapter.setItems(newsList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public final void onLoadMore() {
		// With totalCount 25 and 20 items loaded, page goes from 2 to 3 and 10 more are requested.
		// Once 25 or more items are loaded, a toast is shown and loading stops.
		if (newsList.size() >= totalCount) {
			showToast("没有更多数据了!");
			listView.stopLoadMore();
		} else {
			page++;
			loadNews(page, pageSize);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.main_news,
				container, false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen height is kept for the adapter created in addNews.
		screenHeight = dm.heightPixels;
		listView = (XListView) rootLayout.findViewById(R.id.syletro_listview);
		loadingText = (TextView) rootLayout.findViewById(R.id.tvcloading);
		failureLayout = (LinearLayout) rootLayout
				.findViewById(R.id.failure_ll);
		centerLayout = (LinearLayout) rootLayout.findViewById(R.id.center_lv);
		emptyTitle = (TextView) rootLayout.findViewById(R.id.empty_title_tv);
		noDataLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ly_no_data);
		Button leftButton = (Button) rootLayout
				.findViewById(R.id.left_button);
		leftButton.setVisibility(View.GONE);
		setTitleBackground(rootLayout);
		hideLeftCut(rootLayout);
		setRightCutVisibility(rootLayout, View.GONE);
		emptyTitle.setText("没有资讯内容");
		listView.setXListViewListener(this);
		loadingText.setOnClickListener(this);
		failureLayout.setOnClickListener(this);
		// The first page is requested as soon as the view is built.
		showLoading();
		loadNews(page, pageSize);
		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Both retry taps show the loading view and reload the current page without resetting it.
		switch (v.getId()) {
		case R.id.failure_ll:
			showLoading();
			loadNews(page, pageSize);
			break;
		case R.id.tvcloading:
				showLoading();
				loadNews(page, pageSize);
			break;
		}
	}
}
