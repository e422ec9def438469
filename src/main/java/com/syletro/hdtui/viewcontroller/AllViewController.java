/*
 * Shows a paged, filterable list of events, loaded from the events/search endpoint or, when
 * offline, from an object cache. loadPage builds the request from the page, city and dateRange and
 * keeps its text as cacheKey. The network reply goes to AllDataCallback with the page number,
 * while loadFromCache appends cached results through appendHomeInfo. The city and time buttons
 * open a half-screen popup built by showFilterPopup, whose item and dismiss listeners are helper
 * classes that each receive this fragment. The two broadcast receivers are registered in onPause
 * and released in onStart or onDestroy, and receiversRegistered tracks which state they are in.
 */
package com.syletro.hdtui.viewcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.adapter.HomeInfoAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.model.HomeInfoList;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.utils.ActivityCallback;
import com.syletro.hdtui.utils.NetworkUtils;
import com.syletro.hdtui.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AllViewController extends BaseFragment implements
		View.OnClickListener, ActivityCallback{
	private RelativeLayout rootView;
	LinearLayout failureLayout;
	LinearLayout centerLayout;
	TextView loadingView;
	private TextView emptyTitleView;
	private TextView emptyContentView;
	XListView listView;
	LinearLayout noDataLayout;
	private Button backButton;
	private IntentFilter allContentFilter;
	private BroadcastReceiver allContentReceiver;
	private IntentFilter changeCityFilter;
	private BroadcastReceiver changeCityReceiver;
	/**
	 * Keeps register and unregister calls paired, since unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private boolean receiversRegistered = false;
	private SharedPreferences cityPrefs;
	TextView cityButton;
	TextView timeButton;
	/**
	 * Empty means no city filter; "全部" is turned into empty before any request.
	 */
	String city = "";
	private LinearLayout topBtnLayout;
	/**
	 * 0 makes showFilterPopup build the city list, and any other value builds the date-range list;
	 * onClick sets it before building.
	 */
	int filterType;
	private View popupView;
	PopupWindow popupWindow;
	private LayoutInflater inflater;
	private List<NameValuePair> requestParams;
	HomeInfoAdapter adapter;
	List<HomeInfo> homeInfos;
	/**
	 * One-based page index sent as pi; setUserVisibleHint resets it to 1 when the city changes.
	 */
	int page = 1;
	int lastTouchY;
	String dateRange = "d1";
	int totalCount = 0;
	HomeInfoList cachedList = null;
	/**
	 * Text form of the last request parameters, so each mix of city, date range and page has its
	 * own cache entry.
	 */
	String cacheKey = null;
	/**
	 * The attached activity, cast in onAttach.
	 */
	ActivityCallback activityListener;
	
	@Override
	public final void hideBottomBar(boolean value) {
		// Only prints a console line; the value is ignored.
		System.out.println("由Activity传输过来的信息");
	}
	
	@Override
	public void onAttach(Activity activity){
		try{
			// An activity that is not an ActivityCallback is rejected here, before super.onAttach
			// runs.
			this.activityListener = (ActivityCallback)activity;
		}catch(Exception e){
			throw new ClassCastException(activity.toString() + "must implement mbtnListener");
		}
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the failure view retries the current page with the current filters.
		case R.id.failure_ll:
			showLoading();
			loadPage(page, city,dateRange);
			break;
		case R.id.city_btn:
			MobclickAgent.onEvent(context, "city_btn");
			// Must be set before showFilterPopup, which reads it to choose the list.
			filterType = 0;
			showFilterPopup();
			if(!popupWindow.isShowing()){
				// The list view's layout width is the x offset from the button, and the window is
				// dimmed to 0.7 alpha while the popup shows.
				popupWindow.showAsDropDown(cityButton, listView.getLayoutParams().width, 0);
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 0.7f;
				getActivity().getWindow().setAttributes(params);
			}else{
				popupWindow.dismiss();
			}
			break;
		case R.id.time_btn:
			MobclickAgent.onEvent(context, "time_btn");
			filterType = 1;
			showFilterPopup();
			if(!popupWindow.isShowing()){
				popupWindow.showAsDropDown(timeButton, listView.getLayoutParams().width, 0);
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 0.7f;
				getActivity().getWindow().setAttributes(params);
			}else{
				popupWindow.dismiss();
			}
			break;

		// Tapping the loading text also retries the current request.
		case R.id.tvcloading:
			showLoading();
			loadPage(page, city,dateRange);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the drop-down list of cities (filterType 0) or date ranges (otherwise).
	 */
	private void showFilterPopup(){
		// Built fresh on every call, replacing the previous popupView and popupWindow.
		popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_time, null);
		ListView dialogListView = (ListView) popupView.findViewById(R.id.time_listview);
		String[] contentArray = null;
		if(filterType==0){
			contentArray = new String[] { "全部", "北京", "上海", "广州",
					"深圳", "武汉", "杭州", "成都", "郑州","南京"};
		}else{
			contentArray = new String[] { "全部时间", "最近一周", "今天", "明天",
					"周末"};
		}
   	 	dialogListView.setAdapter(new StringListAdapter(this,contentArray));
		dialogListView.setOnItemClickListener(new AllFilterItemClickListener(this));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Example: a display 1920 pixels tall gives a popup 960 pixels high, and the width fills
		// the parent.
		int showHeight = displayMetrics.heightPixels/2;
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,  showHeight);
		// Focusable and outside-touchable together with a background drawable let a touch outside
		// the popup, or the back key, close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.update();
		popupWindow.setOnDismissListener(new AllPopupDismissListener(this));
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.main_all, container,
				false);
		// The receivers are created here but registered only in onPause.
		allContentFilter = new IntentFilter("ALL_CONTENT");
		changeCityFilter = new IntentFilter("CHANGE_CITY");
		allContentReceiver = new AllContentReceiver(this);
		changeCityReceiver = new CityChangeReceiver(this);
		listView = (XListView) rootView.findViewById(R.id.syletro_listview);
		cityButton = (TextView) rootView.findViewById(R.id.city_btn);
		hideLeftCut(rootView);
		setRightCutVisibility(rootView, View.GONE);
		setTitleBackground(rootView);
		
		timeButton = (TextView) rootView.findViewById(R.id.time_btn);
		backButton = (Button) rootView.findViewById(R.id.left_button);
		failureLayout = (LinearLayout) rootView.findViewById(R.id.failure_ll);
		centerLayout = (LinearLayout) rootView.findViewById(R.id.center_lv);
		emptyTitleView = (TextView) rootView.findViewById(R.id.empty_title_tv);
		emptyContentView = (TextView) rootView.findViewById(R.id.empty_content_tv);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ly_no_data);
		loadingView = (TextView) rootView.findViewById(R.id.tvcloading);
		topBtnLayout = (LinearLayout)rootView.findViewById(R.id.top_btn_lv);
		
		failureLayout.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		loadingView.setOnClickListener(this);

		listView.setXListViewListener(new AllListListener(this));
		
		listView.setOnItemClickListener(new AllItemClickListener(this));
		
		backButton.setVisibility(View.GONE);
		showLoading();
		cityPrefs = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
		// An empty stored city leaves the button blank; "全部" is shown as it is but sent as no
		// city.
		city = cityPrefs.getString("city", "");
		if ("全部".equals(city)) {
			city = "";
			cityButton.setText("全部");
		} else {
			cityButton.setText(city + "");
		}
		emptyTitleView.setText("哎呀!没有找到符合的活动");
		emptyContentView.setText("换个条件试试吧");
		// The first request uses page 1, the stored city and the default dateRange.
		loadPage(page, city, dateRange);
		listView.setOnTouchListener(new AllScrollToggleListener(this));
		return rootView;
	}


	public final void loadPage(int page, String city,String dateRange) {
		// Parameters are rebuilt on every call; the page argument shadows the field, so the field
		// is not advanced here.
		requestParams = new ArrayList<>();
		// Both empty and "全部" become empty; for example, "全部" is sent as city="".
		city = city.equals("")?"":city.equals("全部")?"":city;
		requestParams.add(new BasicNameValuePair("city", city));
		dateRange = dateRange.equals("")?"":dateRange;
		requestParams.add(new BasicNameValuePair("dateRange", dateRange));
		requestParams.add(new BasicNameValuePair("simple", "1"));
		requestParams.add(new BasicNameValuePair("pi", String.valueOf(page)));
		// Fixed page size of 15 items per request.
		requestParams.add(new BasicNameValuePair("ps", "15"));
		// Taken before the network check, so the key matches this request on both paths.
		cacheKey = requestParams.toString();
		// When offline, no request is sent and the cache entry for exactly these parameters is
		// read instead.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			HttpUtils.post(context, url + "events/search",
					requestParams,
					app.postWithAuth(sslUrl
							+ "events/search"),
					new AllDataCallback(this, page));
		}else{
			loadFromCache();
		}
		
	}
	
	public final void loadFromCache() {
		// Stops the progress, refresh and load-more indicators first, whichever branch follows.
		dismissProgress();
		listView.stopRefresh();
		listView.stopLoadMore();
		cachedList = (HomeInfoList) ApplicationEx.getInstance().loadObject(cacheKey);
		// With no cache entry for this exact key, the failure view is shown and retries on tap.
		if(cachedList == null){
			loadingView.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
			failureLayout.setVisibility(View.VISIBLE);
		}else{
			totalCount = cachedList.getTotalCount();
			centerLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			failureLayout.setVisibility(View.GONE);
			// page 1 replaces the list, as AllDataCallback does
			if (page == 1 && homeInfos != null) {
				homeInfos.clear();
			}
			// Cached items go through the same append path as a first load.
			appendHomeInfo(cachedList.getHomeInfoList());
		}
	}
	
	public final void appendHomeInfo(List<HomeInfo> list) {
		// The list and adapter are created together on the first call; later calls add to the same
		// list the adapter holds and notify it.
		if (homeInfos != null) {
			homeInfos.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			homeInfos = new ArrayList<>();
			homeInfos.addAll(list);
			adapter = new HomeInfoAdapter(getActivity(), homeInfos);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("AllViewController");
		// Registered while another screen is in front, until this one starts again or is destroyed.
		if (!receiversRegistered) {
			getActivity().registerReceiver(allContentReceiver,allContentFilter);
			getActivity().registerReceiver(changeCityReceiver, changeCityFilter);
			receiversRegistered = true;
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Does nothing when the flag is clear, as on the first start.
	    releaseReceivers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters receivers left over from an onPause that no onStart followed.
		releaseReceivers();
	}

	private void releaseReceivers() {
		// The flag is cleared only after both unregister calls return.
		if (receiversRegistered) {
			getActivity().unregisterReceiver(allContentReceiver);
			getActivity().unregisterReceiver(changeCityReceiver);
			receiversRegistered = false;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// Re-read each time the page becomes visible, since the stored value may differ from
			// the button text.
			cityPrefs = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
			city = cityPrefs.getString("city", "");
			// reload from the first page only when the stored city changed; the placeholder stands
			// for no city
			String shownCity = cityButton.getText().toString().trim();
			// Example: a stored "" while the button shows "选择地点" counts as unchanged and skips the
			// reload; a stored city that differs from the button text reloads.
			if (!city.equals(shownCity) && !("选择地点".equals(shownCity) && ("".equals(city) || "全部".equals(city)))) {
				if ("".equals(city) || "全部".equals(city)) {
					city = "";
					cityButton.setText("选择地点");
				}else{
					cityButton.setText(city + "");
				}
				// A changed city starts again from the first page.
				page = 1;
				loadPage(page, city,dateRange);
			}
		}
	}

}
