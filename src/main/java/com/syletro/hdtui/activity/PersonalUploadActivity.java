/*
 * Fetches the light/getmyevent list page by page into a pull-to-refresh list. onCreate only
 * prepares the views and the adapter. The first request happens in onResume, which shows the
 * loading dialog and restarts at page 1 each time the screen comes back.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.PersonalUploadAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.ui.XListViewListener;
import com.syletro.hdtui.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class PersonalUploadActivity extends BaseFragmentActivity implements XListViewListener {
	XListView listView;
	PersonalUploadAdapter adapter;
	private List<HomeInfo> items;
	private int page = 1;
	private int pageSize = 10;
	LinearLayout noDataLayout;
	TextView emptyTitleView;
	TextView emptyContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_upload);
		setTitle(R.drawable.personal_title_upload_bg);
		listView = (XListView) findViewById(R.id.listview_upload);
		noDataLayout = (LinearLayout) findViewById(R.id.ly_no_data);
		emptyTitleView = (TextView) findViewById(R.id.empty_title_tv);
		emptyContentView = (TextView)findViewById(R.id.empty_content_tv);
		listView.setXListViewListener(PersonalUploadActivity.this);
		// This adapter is given the activity itself and dbUtils rather than context.
		adapter = new PersonalUploadAdapter(this,dbUtils);
		items = new ArrayList<>();
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}
	
	private void loadData(int currentPage, int pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("pi", currentPage+"");
		params.put("ps", pageSize+"");
		// The request itself goes to baseUrl, while the auth value is computed over the sslBaseUrl
		// address with the same pi and ps query.
		HttpUtils.get(context, baseUrl + "light/getmyevent",
				params, app.getWithAuth(sslBaseUrl + "light/getmyevent"+"?"+params.toString()),
				new PersonalUploadLoadCallback(this, currentPage));
	}
	
	@Override
	public final void onRefresh() {
		page = 1;
		loadData(page, pageSize);
	}

	@Override
	public final void onLoadMore() {
		// page moves up before the request. Because a resume resets it to 1, the next load-more
		// after a resume asks for pi=2.
		page++;
		loadData(page, pageSize);
		listView.stopLoadMore();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadingDialog();
		// Reloads from page 1, so the list shows each row once and edits made meanwhile.
		page = 1;
		loadData(page, pageSize);
	}
		
}
