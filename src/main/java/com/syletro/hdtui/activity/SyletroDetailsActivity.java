/*
 * Shows one event's details. onCreate binds the views and listeners and, when the network is up,
 * loadEvent requests the event by id, with the reply going to DetailsResultCallback; showHomeInfo
 * fills title, time, address, sponsor, summary, follow count and logo from a HomeInfo. The
 * homeInfo field is the shared state: every case in onClick checks it and does nothing while it is
 * null. Buttons open a map, the share sheet, a web page, comments, an image zoom page or the
 * related-events fragment, and followEvent posts follow or unfollow requests. A fast rightward
 * swipe on the detail area, or back, closes the page.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syletro.hdtui.R;
import com.syletro.hdtui.fragment.RelatedSyletroFragment;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.CustomerScrollView;
import com.syletro.hdtui.ui.OrderView;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.ImageLoader;
import com.syletro.hdtui.utils.NetworkUtils;
import com.syletro.hdtui.utils.ScrollCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

public class SyletroDetailsActivity extends BaseFragmentActivity
		implements View.OnClickListener, View.OnTouchListener, ScrollCallback {

	CustomerScrollView scrollView;
	LinearLayout mainPanel, topPanel;
	private TextView relatedSyletroView;
	CheckBox openCheckBox, interestCheckBox;
	private ImageView headImageView;
	private TextView sourceView, titleView, timeView, addressView;
	TextView contentView;
	private Button rightButton,leftButton;
	private OrderView orderView;
	private LinearLayout scrollDetailLayout;
	/**
	 * The event being shown. It is null until loaded and is cleared again while onNewIntent
	 * reloads, which is why each click action checks it.
	 */
	HomeInfo homeInfo;
	/**
	 * Launch tag from the intent; onKeyDown compares it with "10" to decide whether back also
	 * opens the home page.
	 */
	String tag;
	/**
	 * Raw X position at ACTION_DOWN; onTouch measures the swipe distance from this point.
	 */
	private float touchDownX;
	/**
	 * Obtained on the first touch, then recycled and set to null at ACTION_UP, so each gesture
	 * starts with a new tracker.
	 */
	private VelocityTracker velocityTracker;
	private float touchX;
	private RelatedSyletroFragment relatedFragment;
	private List<TextView> textViews = new ArrayList<TextView>();
	private Button goToWebButton, commentsButton;
	private Button topGoToWebButton, topCommentsButton;
	private int homeId;
	/**
	 * The most recently attached fragment that implements ScrollCallback, stored by
	 * onAttachFragment.
	 */
	private ScrollCallback scrollCallback;
	private UMSocialService socialService;
	private WeiXinShareContent weixinShareContent;

	// action 1 follows the event, any other value cancels the follow
	static void followEvent(SyletroDetailsActivity activity, int action) {
		// Sends the event id as eid together with the action code; the dialog text shows which way
		// the request goes, and SyletroFollowResultCallback receives the same action code.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("eid", activity.homeInfo.getId() + ""));
		params.add(new BasicNameValuePair("action", action + ""));
		if (action == 1) {
			activity.showMessageDialog("正在提交感兴趣");
		} else {
			activity.showMessageDialog("正在取消感兴趣");
		}
		HttpUtils.post(activity.context, activity.baseUrl
				+ "events/follow", params, activity.app.postWithAuth(activity.sslBaseUrl
				+ "events/follow"),
				new SyletroFollowResultCallback(activity, action));
	}

	private void loadEvent(int id) {
		// Posts ScrollToTopRunnable on the scroll view to run 100 ms later, before the request is
		// sent.
		scrollView.postDelayed(new ScrollToTopRunnable(this), 100);
		AjaxParams params = new AjaxParams();
		params.put("id", String.valueOf(id));
		// The GET goes to the plain base URL, while getWithAuth receives the SSL URL with the
		// query string built from params, for example events/get?id=42; DetailsResultCallback
		// handles the reply.
		HttpUtils.get(context, baseUrl
				+ "events/get", params, app.getWithAuth(sslBaseUrl
				+ "events/get?" + params.toString()),
				new DetailsResultCallback(this));
	}

	
	
	@Override
	public final void scrollToTop() {
		// Waits 300 ms and then runs ResetScrollRunnable on the scroll view.
		scrollView.postDelayed(new ResetScrollRunnable(this), 300);
	}

	public final void showHomeInfo(HomeInfo homeInfo) {
		if (homeInfo != null) {
			openCheckBox.setChecked(false);
			// An empty title falls back to the edited title; FileUtils decodes and formats
			// whichever one is chosen.
			if ("".equals(homeInfo.getTitle())) {
				titleView.setText(FileUtils.formatText(FileUtils
						.decodeText(homeInfo.getEditedTitle())) + "");
			} else {
				titleView.setText(FileUtils.formatText(FileUtils
						.decodeText(homeInfo.getTitle())) + "");
			}
			if (!"".equals(homeInfo.getDayOfWeekCN())) {
				if (homeInfo.getEndTime().indexOf(" ") != -1) {
					String endTime = homeInfo.getEndTime().replace(" ", " ("
							+ homeInfo.getDayOfWeekCN() + ") ");
					timeView.setText(endTime);
				} else {
					timeView.setText(homeInfo.getEndTime() + " ("
							+ homeInfo.getDayOfWeekCN() + ") ");
				}
			} else {
				timeView.setText(homeInfo.getEndTime() + "");
			}
			// This block decides the final time text. Without a weekday it shows start and end on
			// two lines. With a weekday, for a start of "d t" and weekday W, the first line reads
			// "d (W) t", and a start with no space reads "d (W)". Every space is replaced, so a
			// start containing two spaces gets W twice.
			if("".equals(homeInfo.getDayOfWeekCN())){
				timeView.setText(homeInfo.getStartTime()+"\n至"+homeInfo.getEndTime());
			}else{
				if (homeInfo.getStartTime().indexOf(" ") != -1) {
					String startTime = homeInfo.getStartTime().replace(
							" ", " ("+homeInfo.getDayOfWeekCN()+") ");
					timeView.setText(startTime + "\n至" + homeInfo.getEndTime());
				} else {
					timeView.setText(homeInfo.getStartTime() + " ("
							+ homeInfo.getDayOfWeekCN() + ")" + "\n至"
							+ homeInfo.getEndTime());
				}
			}

			addressView.setText(FileUtils.formatText(FileUtils.decodeText(homeInfo
					.getAddress())) + "");
			// A null sponsor fails the second test, so both null and empty sponsors show the
			// default text.
			if (!"".equals(homeInfo.getSponsor())
					&& homeInfo.getSponsor() != null)
				sourceView.setText(homeInfo.getSponsor().trim() + "");
			else
				sourceView.setText("活动推整理");
			contentView.setText(FileUtils
					.formatText(FileUtils.decodeText(homeInfo.getSummary())) + "");

			// Puts the follow count in the checkbox label; for example, 12 followers gives "喜欢
			// (12)" with tabs around the word.
			interestCheckBox.setText("\t喜欢\t" + "(" + homeInfo.getFollowCount()
					+ ")");
			try {
				// Simulates a tap on the related tab so onClick loads RelatedSyletroFragment for
				// this event; any exception thrown is swallowed.
				relatedSyletroView.performClick();
			} catch (Exception e) {
				// ignored
			}
			// Only an isFollow value of exactly 1 counts as followed; any other value leaves the
			// box unchecked.
			if (homeInfo.getIsFollow() == 1)
				interestCheckBox.setChecked(true);
			else
				interestCheckBox.setChecked(false);
			String smallLogoUrl = homeInfo.getSmallLogoUrl();
			ImageLoader.display(smallLogoUrl, headImageView,
					false);
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the SSO handler registered for this request code, so that a login
		// started from the share sheet can complete.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// A fragment that is not a ScrollCallback throws ClassCastException, which is caught here,
		// and the field keeps its earlier value.
		try {
			scrollCallback = (ScrollCallback) fragment;
		} catch (Exception e) {
			// fragment does not implement ScrollCallback
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_address:
			if (homeInfo != null) {
				// MapsActivity opens only when both address and city are non-empty; otherwise the
				// user sees only a toast.
				if ("".equals(homeInfo.getAddress())||"".equals(homeInfo.getCity())) {
					app.showToast("暂无地理位置信息");
				}else{
					startActivity(new Intent(context,MapsActivity.class).putExtra("address",homeInfo.getAddress()).putExtra("city", homeInfo.getCity()));
				}
				
			}
			
			break;

		case R.id.right_button:
			if (homeInfo != null) {
				String url = homeInfo.getShareUrl();
				// The share service is fetched and configured again on each tap. The generic
				// platforms get one text and image, the circle and QZone targets get their own
				// content objects, and four platforms are removed from the sheet. All of this
				// setup has to be done before openShare.
				socialService = UMServiceFactory
						.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
				weixinShareContent = new WeiXinShareContent(
						new UMImage(this, homeInfo.getLogoUrl()));
				weixinShareContent.setShareContent(homeInfo.getSummary() + "");
				socialService.setShareMedia(weixinShareContent);
				socialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
						SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
				socialService.setShareContent(homeInfo.getTitle() + "," + url);
				socialService.setShareMedia(new UMImage(this, homeInfo
						.getLogoUrl()));
				socialService.setAppWebSite(SHARE_MEDIA.RENREN, url);

				CircleShareContent circleMedia = new CircleShareContent(
						new UMImage(this, homeInfo.getLogoUrl()));
				circleMedia.setShareContent(homeInfo.getSummary() + "");
				socialService.setShareMedia(circleMedia);
				// weixin
				socialService.getConfig()
						.supportWXPlatform(this, "YOUR_WEIXIN_APP_ID", url)
						.setWXTitle(homeInfo.getTitle());
				socialService.getConfig()
						.supportWXCirclePlatform(this, "YOUR_WEIXIN_APP_ID", url)
						.setCircleTitle(homeInfo.getTitle());

				QZoneShareContent qzone = new QZoneShareContent();
				qzone.setShareContent(homeInfo.getSummary() + "");
				qzone.setTargetUrl(url);
				qzone.setTitle(homeInfo.getTitle());
				qzone.setShareImage(new UMImage(this, homeInfo.getLogoUrl()));
				socialService.setShareMedia(qzone);

				socialService.getConfig().setSsoHandler(new SinaSsoHandler());
				socialService.openShare(this, false);
				MobclickAgent.onEvent(context, "shareBtn");
			}

			break;
		case R.id.btn_light:
			if (homeInfo != null) {
				// An empty uid means no user is logged in, so the login page opens instead of
				// CategoryActivity.
				if ("".equals(app.getUserInfo().getUid())) {
					startActivity(new Intent(this, ThreeLoginActivity.class));
				} else {
					startActivity(new Intent(this, CategoryActivity.class));
				}

			}

			break;

		case R.id.tv_related_syletro:
			if (homeInfo != null) {
				// A new fragment for this event replaces whatever is in fragment_container.
				// commitAllowingStateLoss avoids an exception if this runs after the state is
				// saved, and executePendingTransactions applies the change at once.
				BaseFragment fragment = (relatedFragment = RelatedSyletroFragment
						.newInstance(homeInfo, false));
				if (!fragment.isAdded()) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.replace(R.id.fragment_container, fragment);
					transaction.commitAllowingStateLoss();
					fragmentManager.executePendingTransactions();
				}
				// Disables the related tab once its fragment has been put in place.
				relatedSyletroView.setEnabled(false);
			}
			break;
		case R.id.btn_go_to_the:
			if (homeInfo != null) {
				startActivity(new Intent(this, SyletroDetailsWebActivity.class).putExtra("loadingUrl", homeInfo.getSource()));
			}

			break;
		case R.id.btn_top_go_to_the:
			if (homeInfo != null) {
				// Only the top web button logs an analytics event; the lower one opens the same
				// page without logging. The comments buttons are the other way round.
				MobclickAgent.onEvent(context, "webviewBtn");
				startActivity(new Intent(this, SyletroDetailsWebActivity.class).putExtra("loadingUrl", homeInfo.getSource()));
			}

			break;
		case R.id.btn_go_comments:
			if (homeInfo != null) {
				MobclickAgent.onEvent(context, "commentBtn");
				startActivity(new Intent(this, CommentsActivity.class)
						.putExtra("homeInfo", homeInfo));
			}
			break;
		case R.id.btn_top_go_comments:
			if (homeInfo != null) {
				startActivity(new Intent(this, CommentsActivity.class)
						.putExtra("homeInfo", homeInfo));
			}
			break;
		case R.id.iv_head_image:
			if (homeInfo != null) {
				// An empty logo URL falls back to the edited logo for the zoom page.
				if ("".equals(homeInfo.getLogoUrl())) {
					startActivity(new Intent(this, ImageZoomDialogActivity.class)
							.putExtra("img_url", homeInfo.getEditedLogoUrl()));
				} else {
					startActivity(new Intent(this, ImageZoomDialogActivity.class)
					.putExtra("img_url", homeInfo.getLogoUrl()));
				}
				
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syletro_details);
		tag = getIntent().getStringExtra("tag");
		// homeId defaults to 0 when the intent does not carry one.
		homeId = getIntent().getIntExtra("homeId", 0);
		rightButton = (Button) findViewById(R.id.right_button);
		scrollView = (CustomerScrollView) findViewById(R.id.scrollView);
		relatedSyletroView = (TextView) findViewById(R.id.tv_related_syletro);
		openCheckBox = (CheckBox) findViewById(R.id.check_open);
		interestCheckBox = (CheckBox) findViewById(R.id.btn_interest);
		contentView = (TextView) findViewById(R.id.syletro_content_tv);
		scrollDetailLayout = (LinearLayout) findViewById(R.id.ly_scroll_detail);
		titleView = (TextView) findViewById(R.id.tv_title);
		sourceView = (TextView) findViewById(R.id.tv_source);
		timeView = (TextView) findViewById(R.id.tv_time);
		addressView = (TextView) findViewById(R.id.tv_address);
		headImageView = (ImageView) findViewById(R.id.iv_head_image);
		mainPanel = (LinearLayout) findViewById(R.id.main_panel_ll);
		topPanel = (LinearLayout) findViewById(R.id.top_panel_ll);
		orderView = (OrderView) findViewById(R.id.orderView);
		goToWebButton = (Button) findViewById(R.id.btn_go_to_the);
		commentsButton = (Button) findViewById(R.id.btn_go_comments);
		topGoToWebButton = (Button) findViewById(R.id.btn_top_go_to_the);
		topCommentsButton = (Button) findViewById(R.id.btn_top_go_comments);
		leftButton = (Button) findViewById(R.id.left_button);
		addressLayout = (LinearLayout) findViewById(R.id.ly_address);
		lightButton = (Button) findViewById(R.id.btn_light);
		
		// The back arrow has its own listener; the other buttons share onClick, which chooses the
		// action by view id.
		leftButton.setOnClickListener(new SyletroDetailsBackListener(this));
		addressLayout.setOnClickListener(this);
		setTitle(R.drawable.title_details);
		setRightCutVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.selector_top_right_btn_share);
		rightButton.setVisibility(View.VISIBLE);
		
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		goToWebButton.setOnClickListener(this);
		commentsButton.setOnClickListener(this);
		topGoToWebButton.setOnClickListener(this);
		topCommentsButton.setOnClickListener(this);
		relatedSyletroView.setOnClickListener(this);
		scrollDetailLayout.setOnTouchListener(this);
		rightButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		textViews.add(relatedSyletroView);
		openCheckBox
				.setOnCheckedChangeListener(new SyletroExpandListener(this));
		interestCheckBox.setOnClickListener(new SyletroFollowClickListener(this));
		// orderView receives the main panel and the scroll view, together with a loading listener
		// bound to this activity.
		orderView.init(findViewById(R.id.main_panel_ll), scrollView,
				new SyletroDetailsLoadingListener(this));
		// Without a network no request is made; the toast is placed 150 px above the bottom of the
		// screen.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadEvent(homeId);
		} else {
			Toast toast = Toast.makeText(this, "无网络,请设置网络", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		relatedFragment = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Tag "10" also starts HomeActivity before this page finishes; "11" and any other tag
			// just finish.
			if ("10".equals(tag)) {
				startActivity(new Intent(context, HomeActivity.class));
			} else if ("11".equals(tag)) {
			}

			this.finish();
		}
		// Only back is consumed here; other keys go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int id = intent.getIntExtra("homeId", 0);
		// Reloads only when an event is already shown and the new id is different. Clearing
		// homeInfo first blocks click actions until the new data arrives. While the first load is
		// still pending, homeInfo is null and the new intent is ignored.
		if (homeInfo != null && id != homeInfo.getId()) {
			homeInfo = null;
			loadEvent(id);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SyletroDetailsActivity"); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SyletroDetailsActivity");
	}

	// a fast swipe to the right closes the page
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getRawX();
			int moveX = (int) (touchX - touchDownX);
			// Velocity is in pixels per second. For example, a move from raw X 100 to 260 gives
			// moveX 160, which is over 150, so a speed above 200 px/s finishes the page. Leftward
			// moves give a negative moveX and never close it.
			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = Math.abs((int) velocityTracker.getXVelocity());
			if (moveX > 150 && xVelocity > 200) {
				SyletroDetailsActivity.this.finish();
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Returning true consumes every touch on the detail layout, so the later move events of
		// the gesture keep arriving here.
		return true;
	}
	private LinearLayout addressLayout;
	private Button lightButton;
}
