/*
 * Fetches the members of one event, given as the int extra "id", page by page into a
 * pull-to-refresh list. onCreate sets the empty-list title and requests page 1, while refresh and
 * load-more move the page and call loadData. The adapter also receives a handler created with this
 * activity.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.RollAdapter;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.ui.XListViewListener;
import com.syletro.hdtui.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class PersonalRollActivity extends BaseFragmentActivity implements XListViewListener{
	private int page = 1;
	XListView listView;
	RollAdapter adapter;
	private List<RollInfo> items;
	private int pageSize = 10;
	private int eventId;
	private Handler handler = new PersonalRollHandler(this);
	LinearLayout noDataLayout;
	private TextView emptyTitleView;
	private TextView emptyContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_roll);
		setTitle(R.drawable.title_roll);
		Intent intent = getIntent();
		// A missing extra gives 0, and that 0 is still sent as eventid.
		eventId = intent.getIntExtra("id", 0);
		listView = (XListView) findViewById(R.id.listview_roll);

		noDataLayout = (LinearLayout) findViewById(R.id.ly_no_data);
		emptyTitleView = (TextView) findViewById(R.id.empty_title_tv);
		emptyContentView = (TextView)findViewById(R.id.empty_content_tv);
		emptyTitleView.setText("暂无参与成员哦！");
		listView.setXListViewListener(PersonalRollActivity.this);
		adapter = new RollAdapter(context,handler);
		items = new ArrayList<>();
		adapter.setItems(items);
		listView.setAdapter(adapter);
		showLoadingDialog();
		loadData(page, pageSize);		

	}
	private void loadData(int currentPage, int pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("eventid",eventId+"");
		params.put("pi", currentPage+"");
		params.put("ps", pageSize+"");
		// eventid, pi and ps are sent in the request and also appended to the string from which
		// the auth value is computed.
		HttpUtils.get(context, baseUrl + "light/geteventmember",
				params, app.getWithAuth(sslBaseUrl + "light/geteventmember"+"?"+params.toString()),
				new PersonalRollCallback(this, currentPage));
	}
	
	@Override
	public final void onRefresh() {
		page = 1;
		loadData(page, pageSize);
	}

	@Override
	public final void onLoadMore() {
		// page is advanced before the request, so a load-more from page 1 asks for pi=2. The
		// footer is stopped at once, without waiting for the response.
		page++;
		loadData(page, pageSize);
		listView.stopLoadMore();	
	}

}
