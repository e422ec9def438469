/*
 * Hosts the main screen: five bottom tabs, each tied to a fragment that is created the first time
 * its tab is chosen and placed in R.id.content. switchTab hides every existing fragment, then adds
 * or shows the chosen one, all within a single transaction. onCreate starts push work if it is not
 * already bound, sets up a custom push notification, selects the first tab by a simulated click,
 * and registers the device with the saved push ids when no login token is stored. The back key
 * exits on tab 0 only after two presses within two seconds, and on any other tab it returns to the
 * channel tab. The activity also implements ActivityCallback, so hosted fragments can show or hide
 * the bottom bar.
 */
package com.syletro.hdtui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.utils.ActivityCallback;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.viewcontroller.AllViewController;
import com.syletro.hdtui.viewcontroller.HomeViewController;
import com.syletro.hdtui.viewcontroller.NewsViewController;
import com.syletro.hdtui.viewcontroller.PersonViewController;
import com.syletro.hdtui.viewcontroller.SearchViewController;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Covers API-level lint warnings for the whole class, such as the setShowAsAction call in
 * onCreateOptionsMenu.
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseFragmentActivity  implements ActivityCallback{
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Holds the most recently attached fragment that implements ActivityCallback; each such attach
	 * overwrites it.
	 */
	private ActivityCallback callback;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always count as more than 2000 ms later.
	 */
	private long lastBackTime = 0;
	private LinearLayout bottomLayout;
	
	ArrayList<TextView> tabs = new ArrayList<TextView>();
	
	HomeViewController homeController;
	AllViewController allController;
	SearchViewController searchController;
	PersonViewController personController;
	NewsViewController  newsController;

	private TextView channelTab ;         //底部频道标签
	
	private TextView allTab;          //底部全部活动标签
	
	private TextView searchTab;           //底部搜索标签
	
	private TextView personalTab;           //底部生活圈标签
	
	
	/**
	 * Fragments that do not implement ActivityCallback throw on the cast; the exception is
	 * swallowed, so callback keeps its previous value.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			callback = (ActivityCallback) fragment;

		} catch (Exception e) {

		}
		super.onAttachFragment(fragment);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		Resources resources = getResources();
		String packageName = getPackageName();
		
		// 启动百度推送
		if (!CommonUtils.isBound(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(), 0, CommonUtils.getMetaDataString(this, "api_key"));
			PushManager.enableLbs(getApplicationContext());
		}
		
		// The layout and view ids are looked up by name at runtime; getIdentifier returns 0 for
		// any name it cannot find.
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getApplicationContext(),
				resources.getIdentifier("notification_custom_builder", "layout", packageName),
				resources.getIdentifier("notification_icon", "id", packageName),
				resources.getIdentifier("notification_title", "id", packageName),
				resources.getIdentifier("notification_text", "id", packageName));
		// A tap clears the notification, and sound and vibration defaults are combined with a
		// bitwise OR.
		builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		builder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setStatusbarIcon(getApplicationInfo().icon);
		builder.setLayoutDrawable(resources.getIdentifier("simple_notification_icon", "drawable", packageName));
		// The builder is registered under id 1.
		PushManager.setNotificationBuilder(this, 1, builder);
		
		// This must be set before the performClick below, because that click reaches switchTab,
		// which begins its transaction on fragmentManager.
		fragmentManager = getSupportFragmentManager();
		
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);
		
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_content);
		channelTab = (TextView) findViewById(R.id.main_home_bottom_channel);
		allTab = (TextView) findViewById(R.id.main_home_bottom_all);
		searchTab = (TextView) findViewById(R.id.main_home_bottom_search);
		personalTab = (TextView) findViewById(R.id.main_home_bottom_personal);
		personalTab = (TextView) findViewById(R.id.main_home_bottom_personal);
		
		// The order of tabs matches the indexes 0 to 4 given to each HomeTabClickListener.
		tabs.add(channelTab);
		tabs.add(allTab);
		tabs.add(searchTab);
		tabs.add(personalTab);
		// The news tab is kept only in the list and is reached as tabs.get(4).
		tabs.add((TextView) findViewById(R.id.news_tab));
		
		channelTab.setOnClickListener(new HomeTabClickListener(this, 0));
		allTab.setOnClickListener(new HomeTabClickListener(this, 1));
		searchTab.setOnClickListener(new HomeTabClickListener(this, 2));
		personalTab.setOnClickListener(new HomeTabClickListener(this, 3));
		tabs.get(4).setOnClickListener(new HomeTabClickListener(this, 4));
		
		// Selects tab 0 through the same listener a user tap would use, so the home fragment is
		// created at startup.
		channelTab.performClick();
		
		// 未登录时用推送的userId和channelId
		String token = getSharedPreferences("accu_token", MODE_PRIVATE).getString("token", "");
		if ("".equals(token) || token == null) {
			SharedPreferences pushPreferences = getSharedPreferences("push", MODE_PRIVATE);
			String userId = pushPreferences.getString("userId", "");
			String channelId = pushPreferences.getString("channelId", "");
			// Both push ids default to "" if they were never saved, and they are still passed on.
			app.registerDevice(userId, channelId);
		}
		
		Log.i("result", "getIMEI():" + app.getIMEI());
		}
	

	// 记录当前栏目位置，返回时判断回到对应栏目
	int currentTab = 0;
	
	FragmentManager fragmentManager;
	
	/**
	 * 切换底部栏目对应的页面
	 */
	static void switchTab(HomeActivity activity, int index) {
		// Worked example for index 3: on the first call personController is null, so it is created
		// and added, and the case breaks early because every other fragment was already hidden
		// above. On a later call it is shown again and its onResume is called.
		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		if (activity.homeController != null) {
			transaction.hide(activity.homeController);
		}
		if (activity.allController != null) {
			transaction.hide(activity.allController);
		}
		if (activity.searchController != null) {
			transaction.hide(activity.searchController);
		}
		if (activity.personController != null) {
			transaction.hide(activity.personController);
		}
		if (activity.newsController != null) {
			transaction.hide(activity.newsController);
		}
		// Index 4, or any value other than 0 to 3, falls into default and selects the news
		// fragment.
		switch (index) {
		case 0:
			if (activity.homeController == null) {
				activity.homeController = new HomeViewController();
				transaction.add(R.id.content, activity.homeController);
				break;
			}
			transaction.show(activity.homeController);
			if (activity.allController != null) {
				transaction.hide(activity.allController);
			}
			if (activity.searchController != null) {
				transaction.hide(activity.searchController);
			}
			if (activity.personController != null) {
				transaction.hide(activity.personController);
			}
			if (activity.newsController != null) {
				transaction.hide(activity.newsController);
			}
			break;
		case 1:
			if (activity.allController == null) {
				activity.allController = new AllViewController();
				transaction.add(R.id.content, activity.allController);
				break;
			}
			transaction.show(activity.allController);
			// Hiding and showing does not run fragment lifecycle, so the refresh written in
			// setUserVisibleHint is called directly each time this page is shown again.
			if (activity.allController.isAdded()) {
				activity.allController.setUserVisibleHint(true);
			}
			if (activity.homeController != null) {
				transaction.hide(activity.homeController);
			}
			if (activity.searchController != null) {
				transaction.hide(activity.searchController);
			}
			if (activity.personController != null) {
				transaction.hide(activity.personController);
			}
			if (activity.newsController != null) {
				transaction.hide(activity.newsController);
			}
			break;
		case 2:
			if (activity.searchController == null) {
				activity.searchController = new SearchViewController();
				transaction.add(R.id.content, activity.searchController);
				break;
			}
			transaction.show(activity.searchController);
			if (activity.homeController != null) {
				transaction.hide(activity.homeController);
			}
			if (activity.allController != null) {
				transaction.hide(activity.allController);
			}
			if (activity.personController != null) {
				transaction.hide(activity.personController);
			}
			if (activity.newsController != null) {
				transaction.hide(activity.newsController);
			}
			break;
		case 3:
			if (activity.personController == null) {
				activity.personController = new PersonViewController();
				transaction.add(R.id.content, activity.personController);
				break;
			}
			transaction.show(activity.personController);
			// Re-showing runs no lifecycle, so onResume is called by hand to refresh the page; the
			// isAdded check skips a fragment whose add has not yet been applied.
			if (activity.personController.isAdded()) {
				activity.personController.onResume();
			}
			if (activity.homeController != null) {
				transaction.hide(activity.homeController);
			}
			if (activity.allController != null) {
				transaction.hide(activity.allController);
			}
			if (activity.searchController != null) {
				transaction.hide(activity.searchController);
			}
			if (activity.newsController != null) {
				transaction.hide(activity.newsController);
			}
			break;
		default:
			if (activity.newsController == null) {
				activity.newsController = new NewsViewController();
				transaction.add(R.id.content, activity.newsController);
				break;
			}
			transaction.show(activity.newsController);
			if (activity.homeController != null) {
				transaction.hide(activity.homeController);
			}
			if (activity.allController != null) {
				transaction.hide(activity.allController);
			}
			if (activity.searchController != null) {
				transaction.hide(activity.searchController);
			}
			if (activity.personController != null) {
				transaction.hide(activity.personController);
			}
			break;
		}
		// All the hide, show and add steps are applied together; commit schedules the transaction
		// rather than running it at once.
		transaction.commit();
	}


	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Menu item id 0 labelled "退出"; its click handling is passed this activity.
		MenuItem exitItem = menu.add(0, 0, 0, "退出");
		exitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		exitItem.setOnMenuItemClickListener(new HomeMenuItemListener(this));
		// Returning true lets the menu be displayed.
		return true;
	}

	/**
	 * 双击退出切换
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: with lastBackTime 0, a press at 10000 ms gives 10000 ≥ 2000, so the toast shows
		// and 10000 is stored. A press at 11500 gives 1500 < 2000, so the activity finishes and
		// System.exit(0) ends the process. A press at 13000 instead would show the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == 0) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackTime >= 2000) {
				app.showToast("再按一次退出程序");
				lastBackTime = currentTime;
			} else {
				finish();
				System.exit(0);
			}
			// Back on tab 0 is always consumed, so the system's default back handling never runs
			// there.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			channelTab.performClick();
			if(bottomLayout.getVisibility() == View.GONE){
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}

		// Other keys, and back on a non-zero tab, return false without calling super.onKeyDown.
		return false;
	}


	// 显示与隐藏底部按钮
	@Override
	public final void hideBottomBar(boolean hide) {
		// Visibility changes only between VISIBLE and GONE; a bar that is INVISIBLE is left
		// unchanged in both branches.
		if (hide) {
			if (bottomLayout.getVisibility() == View.VISIBLE) {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			if (bottomLayout.getVisibility() == View.GONE) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing begun in onResume under the same page name.
		MobclickAgent.onPageEnd("HomeActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeActivity");
	}


	
}
