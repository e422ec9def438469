/*
 * Drives the home tab: it starts a location client while the view is built, offers a city picker
 * in a popup, fetches promoted events for the chosen city, and shows them in a paged banner with a
 * row of indicator dots. Network replies, button taps, popup dismissal and location results are
 * handled by callback and listener objects built with this controller. Offline, the banner is
 * rebuilt from the list stored by dbUtils. The dots list and the pager adapter use the same page
 * indices, so showBanner must run before onPageSelected reads dots. A receiver for the
 * HOME_CONTENT action is registered in onPause and removed in onStart or onDestroy.
 */
package com.syletro.hdtui.viewcontroller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.activity.CategoryActivity;
import com.syletro.hdtui.activity.SelectCtiyActivity;
import com.syletro.hdtui.activity.ThreeLoginActivity;
import com.syletro.hdtui.adapter.HomeAdapter;
import com.syletro.hdtui.model.City;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) @SuppressLint("NewApi") public class HomeViewController extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private BroadcastReceiver receiver ;
	private IntentFilter homeFilter ;
	/**
	 * Guards the receiver so that onPause registers it only when it is not registered, and onStart
	 * and onDestroy unregister it only when it is.
	 */
	private boolean receiverRegistered = false;
	private ViewPager advPager;
	private LinearLayout dotGroup;
	private ImageView currentDot = null;
	/**
	 * One indicator per pager page, including a hidden one at each end. It is built in showBanner
	 * and read by onPageSelected.
	 */
	private ArrayList<ImageView> dots;
	private LinearLayout failureLayout;
	LinearLayout homeLayout,logoLayout,fragmentLayout;
	ImageView failureImage;
	private TextView failureText1, failureText2;
	TextView cityText,tipsText,loadingText;
	PopupWindow cityPopup;
	private RelativeLayout topLayout;
	private View cityView;
	boolean isLocating = false;
	/**
	 * Name of the selected city. loadEvents sends it with the request unless it equals 全部.
	 */
	String city = null;
	public SharedPreferences sharedPreferences;
	private Button releaseButton;
	public  LocationClient locationClient = null;
	public  BDLocationListener locationListener = new LocationListener(this);
	/**
	 * Stops the client only if it exists and is running, then drops the reference so that a later
	 * call does nothing.
	 */
	public final void stopLocation() {
		if (null != locationClient && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}	
		@SuppressLint("HandlerLeak")
		private Handler handler = new HomeItemHandler(this);

		@SuppressWarnings("unchecked")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public final void showBanner(List<HomeInfo> imageList) {
			// Old dots are removed only when a banner was built before. On the first call dots is
			// still null.
			if(dots!=null) {
				dotGroup.removeAllViews();
			}
			dots = new ArrayList<ImageView>();
			// Makes size+2 dots to match the pages. For 3 images that is 5 dots with indices 0 to
			// 4. Dots 0 and 4 are hidden, and dot 1 is focused as the first visible page.
			for (int i = 0; i < imageList.size()+ 2; i++) {
				currentDot = new ImageView(getActivity());
				currentDot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 5, 0, 5);// 4个参数按顺序分别是左上右下
				currentDot.setLayoutParams(lp);
				dots.add(currentDot);
				// the first and last dots belong to the wrap-around pages and stay hidden
				if((i==0)||(i==imageList.size()+2-1)){
					dots.get(i).setVisibility(View.GONE);
				}
				if(i==1){
					dots.get(i).setBackgroundResource(R.drawable.dot_focus);
				}else{
					dots.get(i).setBackgroundResource(R.drawable.dot_normal);
				}
				dotGroup.addView(dots.get(i));
				}
			// 设置顶部广告
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;
			// The adapter gets the handler, the screen size and this same dots list, so it works
			// from the same page count as the dot row.
			advPager.setAdapter(new HomeAdapter(handler,getActivity(),screenHeight, screenWidth,dots,imageList));
			// Starts on page 1, the first real image, because page 0 is an extra end page.
			advPager.setCurrentItem(1);
			advPager.setOnPageChangeListener(this);
			advPager.setBackgroundResource(getResources().getColor(R.color.transparent));
		}
	/**
	 * Requests promoted events in simple form. The city is sent URL-encoded as UTF-8 and is left
	 * out when it equals 全部, so city must be set before this runs. The loading view is shown
	 * first, and HomeResultCallback handles the reply.
	 */
	public final void loadEvents(){
		AjaxParams para = new AjaxParams();
		para.put("simple", "1");
		if(!"全部".equals(city)){
			try {
				para.put("city", URLEncoder.encode(city, "UTF-8"));
				Log.i("info", URLEncoder.encode(city, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		showLoading();
		// The fourth argument is the same request built on sslUrl and passed through
		// app.getWithAuth.
		HttpUtils.get(context, url + "events/promotes", para, app.getWithAuth(sslUrl + "events/promotes?"+para.toString()), new HomeResultCallback(this));
	}
	/**
	 * Offline path. With no stored home items, the loading, tips, home and logo views are hidden
	 * and the no-network image is shown. Otherwise the stored list feeds showBanner, and the
	 * loading text and logo are shown.
	 */
	public final void refreshContent(){
		if(dbUtils.queryHomeList().size()==0){//离线为空情况下的界面
			loadingText.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
			homeLayout.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			fragmentLayout.setBackgroundResource(R.drawable.home_bg);
			failureImage.setBackgroundResource(R.drawable.loading_no_wifi);
		}else{
			showBanner(dbUtils.queryHomeList());
			loadingText.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.VISIBLE);
			fragmentLayout.setBackgroundResource(R.drawable.listitem_null_bg);
		}
	}
	
	public HomeViewController() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_home, container, false);
		initView(layout);
        // The filter and receiver are only created here. Registration waits until onPause.
        homeFilter = new IntentFilter("HOME_CONTENT");
        receiver = new HomeContentReceiver(this) ;
                 
        cityView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_city, null);
        
        // Each fixed-city button gets its own listener object that holds this controller, while
        // the more-city button goes through onClick.
        Button btn_shenzhen = (Button) cityView.findViewById(R.id.shenzhenBtn);
        Button btn_beijing = (Button) cityView.findViewById(R.id.beijingBtn);
        Button btn_shanghai = (Button) cityView.findViewById(R.id.shanghaiBtn);        
        Button btn_guangzhou = (Button) cityView.findViewById(R.id.guangzhouBtn);
        Button btn_quanbu = (Button) cityView.findViewById(R.id.quanbuBtn);
        btn_shenzhen.setOnClickListener(new HomeShenzhenClickListener(this));
        btn_beijing.setOnClickListener(new HomeBeijingClickListener(this));
        btn_shanghai.setOnClickListener(new HomeShanghaiClickListener(this));
        btn_guangzhou.setOnClickListener(new HomeGuangzhouClickListener(this));
        btn_quanbu.setOnClickListener(new HomeAllCitiesClickListener(this));
        cityView.findViewById(R.id.moreCityBtn).setOnClickListener(this);
        
        // The popup is full width and wraps its content in height. It is focusable, can be closed
        // by touches outside it, and uses the dialog animation.
        cityPopup = new PopupWindow(cityView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setAnimationStyle(R.style.dialogWindowAnim);
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
        cityPopup.update();
        
        cityPopup.setOnDismissListener(new HomePopupDismissListener(this));
		return layout;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Focuses the dot at position among the visible dots 1 to size-2. When an end page is
	 * selected, the pager moves inward: from page 0 to page 1, and from the last page to the one
	 * before it. With 5 dots, selecting page 4 sets dots 1 to 3 to normal, moves to page 3 and
	 * focuses dot 3.
	 */
	@Override
	public void onPageSelected(int position) {
		
		//设置底部小点选中状态
		
				for (int i = 1; i < dots.size() - 1; i++) {
					if (i == position) {
						dots.get(i).setBackgroundResource(R.drawable.dot_focus);
					} else {
						dots.get(i).setBackgroundResource(R.drawable.dot_normal);
					}
				}
				if(position == dots.size() - 1||position==0){
					if(position==0){
						advPager.setCurrentItem(position+1);
						dots.get(1).setBackgroundResource(R.drawable.dot_focus);
					}else {
						advPager.setCurrentItem(position-1);
						dots.get(position-1).setBackgroundResource(R.drawable.dot_focus);
					}
				}
	}

	/**
	 * Looks up the views and routes their taps to onClick. It then starts the Baidu location
	 * client with GPS on, full address type, bd09ll coordinates and a 3000 ms scan span, and
	 * locationListener receives the results.
	 */
	public void initView(View v) {
		setRightCutVisibility(v, View.VISIBLE);
		advPager = (ViewPager)v.findViewById(R.id.adv_pager);
		dotGroup = (LinearLayout) v.findViewById(R.id.viewGroup);
		
		homeLayout = (LinearLayout) v.findViewById(R.id.ly_home);
		failureImage = (ImageView) v.findViewById(R.id.img_failure);
		failureText1 = (TextView) v.findViewById(R.id.text1_failure);
		failureText2 = (TextView) v.findViewById(R.id.text2_failure);
		loadingText = (TextView) v.findViewById(R.id.tvcloading);
		failureLayout = (LinearLayout) v.findViewById(R.id.failure_ll);
		logoLayout = (LinearLayout) v.findViewById(R.id.ly_home_logo);
		fragmentLayout = (LinearLayout) v.findViewById(R.id.ly_fragment_home);
		tipsText = (TextView) v.findViewById(R.id.tips);
		releaseButton = (Button) v.findViewById(R.id.right_button);
		releaseButton.setBackgroundResource(R.drawable.selector_top_right_btn_release);
		
		cityText = (TextView) v.findViewById(R.id.tvCity);		
		releaseButton.setVisibility(View.VISIBLE);
		topLayout = (RelativeLayout) v.findViewById(R.id.re_top);
		releaseButton.setOnClickListener(this);
		failureLayout.setOnClickListener(this);
		loadingText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		
		showMessage("正在定位");
		 // The client is kept in a field so that stopLocation can stop it later.
		 locationClient = new LocationClient(context.getApplicationContext());
		 locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(3000);
		option.disableCache(false);
		option.setPriority(2);
		locationClient.setLocOption(option);
		locationClient.start();
		// Asks for a location right after the client starts.
		locationClient.requestLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeViewController");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeViewController");
		// Registered while another screen is in front, until this one starts again or is destroyed.
		if (!receiverRegistered) {
			getActivity().registerReceiver(receiver, homeFilter);
			receiverRegistered = true;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(receiverRegistered){
			getActivity().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			MobclickAgent.onEvent(context, "ReleaseSyletroBtn");
			// An empty uid means no user is logged in, so the login screen opens instead of the
			// category screen.
			if("".equals(app.getUserInfo().getUid())){
				startActivity(new Intent(getActivity(), ThreeLoginActivity.class));
			}else{
				startActivity(new Intent(getActivity(), CategoryActivity.class));
			}			
			break;
		case R.id.tvCity:
			// Toggles the city popup. Showing it dims the window to 0.7 alpha, and dismissal goes
			// through HomePopupDismissListener.
			if (!cityPopup.isShowing()) {
				cityPopup.showAsDropDown(topLayout, advPager.getLayoutParams().width, 0);
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 0.7f;
			    getActivity().getWindow().setAttributes(lp);

			} else {
				cityPopup.dismiss();
			}
			break;
		case R.id.moreCityBtn:
			// Uses request code 0. onActivityResult does not check the code and acts on any
			// RESULT_OK.
			startActivityForResult(new Intent(getActivity(), SelectCtiyActivity.class), 0);
			break;
		case R.id.failure_ll:
			// Offline, the stored list is shown. Online, the events are fetched again.
			if(!NetworkUtils.isNetworkAvailable(getActivity())){
				refreshContent();
			}else{
				loadEvents();
			}
			break;
		case R.id.tvcloading:
			if(!NetworkUtils.isNetworkAvailable(getActivity())){
				refreshContent();
			}else{
				loadEvents();
				// Unlike the failure tap, this one also shows homeLayout after starting the fetch.
				homeLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply is handled. It carries a City under the city extra; its name is
		// saved with commit under the key city in the city preferences, shown, and used to reload.
		if (resultCode == Activity.RESULT_OK) {
			sharedPreferences = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
			city = ((City) data.getSerializableExtra("city")).getName();
			sharedPreferences.edit().putString("city", city).commit();
			cityText.setText(city);
			cityPopup.dismiss();
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				loadEvents();
				homeLayout.setVisibility(View.VISIBLE);
			} else {
				refreshContent();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
