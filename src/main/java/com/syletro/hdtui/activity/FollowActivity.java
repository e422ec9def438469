/*
 * Shows the user's list of followed events. Every onResume shows a loading dialog and then either
 * requests the list from the server through loadFollowEvents or, with no network, runs
 * FollowLoadRunnable on a new thread through loadOffline. Tapping the failure layout repeats the
 * same network check and load. Results are handed to callback and handler objects that are built
 * with this activity. cancelFollow posts an unfollow for one event. The list, adapter and layout
 * fields have package access rather than private.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.FollowListAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.CustomerScrollView;
import com.syletro.hdtui.ui.swipelistview.SwipeListView;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

/** 
 * 我的感兴趣的活动
 *
 */
public class FollowActivity extends BaseFragmentActivity  {
	
	/**
	 * 1-based page number sent as "pi"; nothing shown here changes it, so each load asks for page
	 * 1.
	 */
	int pageIndex = 1;
	int totalCount = 0;
	
	SwipeListView listView;
	CustomerScrollView scrollView;
	
	FollowListAdapter adapter;
	
	/**
	 * onLowMemory clears and nulls this list, so any code reading it afterwards must handle null.
	 */
	List<HomeInfo> followList;
	
	LinearLayout noDataLayout;
	
	// 获取数据失败显示
	LinearLayout failureLayout;
	
	 private TextView emptyTitleText, emptyContentText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow);
		
		setTitle(R.drawable.interets_top_bg);
		
		// Result code 8 is set at creation, before any user action on this screen.
		setResult(8);
		
		listView = (SwipeListView) findViewById(R.id.follow_listView);
		
		scrollView = (CustomerScrollView) findViewById(R.id.scrollView);
		
		noDataLayout = (LinearLayout) findViewById(R.id.ly_no_data);
		
		failureLayout = (LinearLayout) findViewById(R.id.failure_ll);
		
		emptyTitleText = (TextView) findViewById(R.id.empty_title_tv);
		emptyContentText = (TextView) findViewById(R.id.empty_content_tv);
		
		emptyTitleText.setText("您还没有添加感兴趣的活动");
		emptyContentText.setText("快去看看都有什么有趣的活动吧");
		
		// Retry path: it uses the same network-or-offline choice as onResume, so a tap with no
		// connection falls back to the offline loader.
		failureLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingDialog();
				if(NetworkUtils.isNetworkAvailable(FollowActivity.this)){
						loadFollowEvents();
				}else{
						loadOffline();
				}
			}
		});
		
		listView.setSwipeListener(new FollowItemOpenListener(this));
	}

	/**
	 * Drops the list and adapter to free memory; the next onResume reloads the data anyway.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		if (followList != null) {
			followList.clear();
			followList = null;
		}
		
		if (adapter != null) {
			adapter = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FollowActivity");
	}

	
	/**
	 * Loading here rather than in onCreate refreshes the list each time the screen comes back into
	 * view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FollowActivity");
		// 加载列异步任务
		showLoadingDialog();
		if(NetworkUtils.isNetworkAvailable(FollowActivity.this)){
				loadFollowEvents();
		}else{
				loadOffline();
		}

		
	}
	
	
	/**
	 * 网络加载数据
	 */
	final void loadFollowEvents() {
			// "ps" is fixed at 100, so one request covers up to 100 followed events; "simple" is
			// sent as "1".
			AjaxParams params = new AjaxParams();
			params.put("pi", String.valueOf(pageIndex));
			params.put("ps", "100");
			params.put("simple", "1");
			
			// The plain baseUrl is used for the request itself, while the string passed to
			// getWithAuth is built from sslBaseUrl plus the full query string.
			HttpUtils.get(context,
					new StringBuilder(String.valueOf(baseUrl))
							.append("events/myfollowevents").toString(),
					params,
					app.getWithAuth(new StringBuilder(String.valueOf(sslBaseUrl))
							.append("events/myfollowevents?").append(params.toString()).toString()),
					new FollowListResultCallback(this));
	}
	
	/**
	 * 取消感兴趣的活动
	 */
	static void cancelFollow(FollowActivity activity, HomeInfo info) {
		// The event id comes from info.getId(); action "0" is sent along with it.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("eid", String.valueOf(info.getId())));
		params.add(new BasicNameValuePair("action", String.valueOf(0)));
		// The header is built from the bare path with no query, because the fields travel in the
		// POST body; FollowUnfollowCallback receives the info to act on.
		HttpUtils.post(activity.context,
				new StringBuilder(String.valueOf(activity.baseUrl))
						.append("events/follow").toString(),
				params,
				activity.app.postWithAuth(new StringBuilder(String.valueOf(activity.sslBaseUrl))
						.append("events/follow").toString()),
				new FollowUnfollowCallback(activity, info));
	}
	
	// 加载列表Handler
	final Handler handler = new FollowMessageHandler(this);	
	
	/**
	 * 本地加载数据
	 */
	final void loadOffline() {
		// Each call starts a new thread; nothing here stops or waits for an earlier one.
		FollowListHandler listHandler = new FollowListHandler(this);
		FollowLoadRunnable loadTask = new FollowLoadRunnable(this, listHandler);
		new Thread(loadTask).start();
	}
	
}
