/*
 * Shows locally stored browsing history in three sections: today, yesterday and earlier. Each
 * section is a ScrollingListView with its own HistoryAdapter. onCreate formats both dates as
 * yyyy-MM-dd, queries dbUtils by creation date for the first two sections and excludes both dates
 * for the third. It then hides empty sections and swaps the scroll view for a no-history layout
 * when all three are empty. onItemClick checks the network, then opens a detail screen for the
 * tapped entry's id, choosing the screen by the entry's light flag.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.HistoryAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.CustomerScrollView;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动浏览历史类
 */
public class BrowsingHistoryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{

	/**
	 * The same formatted strings are shown in the headings and passed to the database queries, so
	 * both use this pattern.
	 */
	SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured when the activity object is built; yesterday's date is derived from it, while
	 * today's date uses a fresh Date in onCreate.
	 */
	Date now=new Date();

	ScrollingListView todayListView;
	ScrollingListView yesterdayListView;
	ScrollingListView earlierListView;
	
	HistoryAdapter todayAdapter;
	HistoryAdapter yesterdayAdapter;
	HistoryAdapter earlierAdapter;
	
	List<HomeInfo> todayList;
	List<HomeInfo> yesterdayList;
	List<HomeInfo> earlierList;
	
	private TextView todayText;
	private TextView yesterdayText;
	private TextView earlierText;
	
	private LinearLayout todayLayout;
	private LinearLayout yesterdayLayout;
	private LinearLayout earlierLayout;
	private CustomerScrollView scrollView;
	private LinearLayout noHistoryLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		setTitle(R.drawable.history_top_bg);
		setRightCutVisibility(View.GONE);
		scrollView=(CustomerScrollView) findViewById(R.id.scrollView);
		noHistoryLayout = (LinearLayout)findViewById(R.id.ly_no_history);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		todayListView = (ScrollingListView) findViewById(R.id.lv);
		yesterdayListView = (ScrollingListView) findViewById(R.id.lv2);
		earlierListView = (ScrollingListView) findViewById(R.id.lv3);
		
		todayText=(TextView) findViewById(R.id.tvToday);
		yesterdayText=(TextView) findViewById(R.id.tvYestoday);
		earlierText=(TextView) findViewById(R.id.tvEarlier);
		
		todayLayout = (LinearLayout) findViewById(R.id.ly_today);
		yesterdayLayout = (LinearLayout) findViewById(R.id.ly_yesToday);
		earlierLayout = (LinearLayout) findViewById(R.id.ly_earlier);
		
		todayAdapter=new HistoryAdapter(context);
		yesterdayAdapter=new HistoryAdapter(context);
		earlierAdapter=new HistoryAdapter(context);
		
		String today=dateFormat.format(new Date());
		todayText.setText( "今天   "+today);

		// Subtracts 24*60*60*1000 = 86,400,000 ms, which fits in an int. A time of 02:00 on some
		// day becomes 02:00 on the previous day, and the formatter keeps only that previous date.
		String yesterday=dateFormat.format(new Date(now.getTime()-24*60*60*1000));
		yesterdayText.setText( "昨天   " +  yesterday);

		//从本地数据库取数据
		todayList = dbUtils.queryHistoryByCreateTime(today);
		yesterdayList = dbUtils.queryHistoryByCreateTime(yesterday);
		// Earlier covers every stored entry whose creation time is neither of the two dates above.
		earlierList = dbUtils.queryHistoryExcludingTimes(today,yesterday);

		// Exactly one section, the lowest non-empty one, gets weight 1 and a -5 top margin,
		// checked in the order earlier, yesterday, today. For example, if only today has entries,
		// the first two tests fail and the third gives todayLayout the margin; if all three are
		// empty, none is changed.
		if (earlierList.size() != 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(0, -5, 0, 0);
			earlierLayout.setLayoutParams(params);
		}else if (yesterdayList.size() != 0 && earlierList.size() == 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(0, -5, 0, 0);
			yesterdayLayout.setLayoutParams(params);
		}else if (todayList.size() != 0 && yesterdayList.size() == 0 && earlierList.size() == 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(0, -5, 0, 0);
			todayLayout.setLayoutParams(params);
		}
		
		// An empty section hides both its list layout and its heading; the three checks are
		// independent.
		if (todayList.size()==0) {
			todayLayout.setVisibility(View.GONE);
			todayText.setVisibility(View.GONE);
		}
		if (yesterdayList.size()==0) {
			yesterdayLayout.setVisibility(View.GONE);
			yesterdayText.setVisibility(View.GONE);
		}
		if (earlierList.size()==0) {
			earlierLayout.setVisibility(View.GONE);
			earlierText.setVisibility(View.GONE);
		}

		// Adapters get their lists even when empty, so every list view has an adapter.
		todayAdapter.setItems(todayList);
		yesterdayAdapter.setItems(yesterdayList);
		earlierAdapter.setItems(earlierList);
		
		todayListView.setAdapter(todayAdapter);
		yesterdayListView.setAdapter(yesterdayAdapter);
		earlierListView.setAdapter(earlierAdapter);

		// When every list is empty, only the placeholder is visible and the scroll view is removed
		// from layout.
		if(todayList.size()==0&& yesterdayList.size()==0&&earlierList.size()==0){
			noHistoryLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}else{
			noHistoryLayout.setVisibility(View.GONE);
			this.scrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//友盟统计
		MobclickAgent.onEvent(context,"historyDetailBtn");
		// Without a network the method shows a toast and returns before building any Intent.
		if(NetworkUtils.isNetworkAvailable(context)==false){
			app.showToast("请检查网络连接");
			return;
		}
		Intent intent=new Intent();
		// 按被点击的列表取条目
		List<HomeInfo> clickedList = parent.getId() == R.id.lv2 ? yesterdayList : parent.getId() == R.id.lv3 ? earlierList : todayList;
		// A light value of 0 opens SyletroDetailsActivity; any other value opens
		// LightSyletroDetailsActivity.
		if(clickedList.get(position).getLight()==0){
			intent.setClass(context, SyletroDetailsActivity.class);
		}else{
			intent.setClass(context, LightSyletroDetailsActivity.class);
		}
		// Each known list passes the entry id as "homeId" and tags the launch as "browsing". The
		// default branch starts nothing, even though the class above was already set.
		switch (parent.getId()) {
		case R.id.lv:
			intent.putExtra("homeId", todayList.get(position).getId());
			//浏览历史 
			intent.putExtra("tag", "browsing");
			startActivity(intent);
			break;
		case R.id.lv2:
			intent.putExtra("homeId", yesterdayList.get(position).getId());
			//浏览历史
			intent.putExtra("tag", "browsing");
			startActivity(intent);
			break;
		case R.id.lv3:
			intent.putExtra("homeId", earlierList.get(position).getId());
			//浏览历史
			intent.putExtra("tag", "browsing");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Closes the page-tracking span opened in onResume; the base class already reports the
		// activity pause itself.
		MobclickAgent.onPageEnd("BrowsingHistoryActivity");
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("BrowsingHistoryActivity");
	}
}
