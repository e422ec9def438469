/*
 * Fetches the light/getmyjoined list page by page, ten rows per page, into a pull-to-refresh list.
 * onCreate shows a loading dialog and requests page 1. Refresh and load-more change page and call
 * loadData, and the callback for each request is given the page number that was asked for.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.PersonalAttendAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.ui.XListViewListener;
import com.syletro.hdtui.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class PersonalAttendActivity extends BaseFragmentActivity implements XListViewListener {
	XListView listView;
	PersonalAttendAdapter adapter;
	private List<HomeInfo> items;
	private int page = 1;
	private int pageSize = 10;
	LinearLayout noDataLayout;
	TextView emptyTitleView;
	TextView emptyContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_attend);
		setTitle(R.drawable.personal_title_attend_bg);
		listView = (XListView) findViewById(R.id.listview_attend);
		noDataLayout = (LinearLayout) findViewById(R.id.ly_no_data);
		emptyTitleView = (TextView) findViewById(R.id.empty_title_tv);
		emptyContentView = (TextView)findViewById(R.id.empty_content_tv);
		listView.setXListViewListener(PersonalAttendActivity.this);
		adapter = new PersonalAttendAdapter(context);
		items = new ArrayList<>();
		adapter.setItems(items);
		listView.setAdapter(adapter);
		showLoadingDialog();
		loadData(page, pageSize);		
	}
	
	private void loadData(int currentPage, int pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("pi", currentPage+"");
		params.put("ps", pageSize+"");
		// The request goes to baseUrl. The auth value is computed from the sslBaseUrl form of the
		// same path, with the params text appended as the query string.
		HttpUtils.get(context, baseUrl + "light/getmyjoined",
				params, app.getWithAuth(sslBaseUrl + "light/getmyjoined"+"?"+params),
				new PersonalAttendCallback(this, currentPage));
	}
	
	@Override
	public final void onRefresh() {
		page = 1;
		loadData(page, pageSize);
	}

	@Override
	public final void onLoadMore() {
		// page is advanced before the request, so two load-mores on a fresh list ask for pi=3 with
		// ps=10.
		page++;
		loadData(page, pageSize);
		// The footer is stopped right after the request is issued, not when the response arrives.
		listView.stopLoadMore();	
	}
		
}
