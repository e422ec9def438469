/*
 * Shows one event's details, loaded by the id passed in the launching intent, and lets the user
 * follow or unfollow it, sign up through a bottom dialog, share it and page through its
 * participants. onCreate binds every view and starts loadEvent, whose response goes to
 * DetailInfoCallback. showEventInfo fills the screen from a HomeInfo. Most click handlers do
 * nothing until homeInfo is set, and homeInfo, homeId and page are shared state that onNewIntent
 * resets. The lower panel swaps between a comments fragment and a related-events fragment, and a
 * bottom line slides between the two tabs.
 */
package com.syletro.hdtui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syletro.hdtui.R;
import com.syletro.hdtui.fragment.CommentsFragment;
import com.syletro.hdtui.fragment.RelatedSyletroFragment;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.ui.CustomerScrollView;
import com.syletro.hdtui.ui.EmoteTextView;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.HttpUtils;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

/**
 * One onClick switch on the view id handles every button, tab and check box registered here.
 */
public class LightSyletroDetailsActivity extends BaseFragmentActivity
		implements View.OnClickListener,
		ScrollCallback{

	/**
	 * Number of people already signed up, checked against the event's limit in submitApply; starts
	 * at 0.
	 */
	int registeredCount = 0;
	/**
	 * Horizontal distance in pixels that the tab indicator slides: 0 is under the discussion tab
	 * and indicatorOffset is under the host tab, as used by the TranslateAnimation calls.
	 */
	int indicatorOffset;

	@Override
	public final void scrollToTop() {
		// Posts a ScrollTopRunnable to the scroll view's message queue with a 300 ms delay, so it
		// runs later on the UI thread rather than inside this call.
		scrollView.postDelayed(new ScrollTopRunnable(this), 300);
	}

	CustomerScrollView scrollView;
	private Button leftButton;
	private Button rightButton;
	Button loadMoreCommentButton;
	LinearLayout commentLoadMoreLayout;
	ProgressBar loadProgressBar;

	TextView titleView, originatorView, startTimeView,
			memberLimitView,  addressView, memberTipsView;
	EmoteTextView detailsView;
	LinearLayout memberLimitLayout;
	CheckBox openCheckBox, interestCheckBox;
	private Button applyButton;
	ScrollingListView participantsList;
	ParticipantsAdapter participantAdapter;
	private Button lightButton;

	HomeInfo homeInfo;
	CommentsFragment commentsFragment;
	private RelatedSyletroFragment relatedFragment;
	Dialog applyDialog;
	CheckBox applyInterestCheckBox;
	private ScrollCallback scrollCallback;

	private int homeId;

	private WeiXinShareContent weixinContent;
	private UMSocialService socialService;
	List<RollInfo> rollInfos;
	TextView discussTab, hostSyletroTab;
	ImageView bottomLine;
	/**
	 * 1-based page of the participants list; the load-more button increments it and onNewIntent
	 * resets it to 1.
	 */
	int page = 1;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Requests one page of members for homeId; the page and isLoadMore are passed on to
	 * ParticipantListCallback along with the request.
	 */
	final void loadMembers(int page, boolean isLoadMore) {
		AjaxParams params = new AjaxParams();
		params.put("eventid", String.valueOf(homeId));
		params.put("pi", String.valueOf(page));
		// The page number goes in pi and a fixed 5 in ps, so each page asks for five members.
		params.put("ps", "5");
		// Only a load-more request swaps the button for the progress bar; a first load leaves both
		// as they are.
		if (isLoadMore) {
			loadProgressBar.setVisibility(View.VISIBLE);
			loadMoreCommentButton.setVisibility(View.GONE);
		}

		// The request goes to baseUrl, but the auth value is built from the sslBaseUrl form of the
		// same path and query string, so both must change together if the path or params change.
		HttpUtils.get(context, baseUrl + "light/geteventmember", params,
				app.getWithAuth(sslBaseUrl + "light/geteventmember?"
						+ params.toString()), new ParticipantListCallback(this,
						isLoadMore, page));
	}

	private void showFragment(final BaseFragment fragment) {
		// Replaces the container only when this instance isn't already added;
		// executePendingTransactions runs the replace at once, so the fragment is attached and
		// onAttachFragment has run before this returns.
		if (!fragment.isAdded()) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.fragment_container, fragment);
			// commitAllowingStateLoss doesn't throw if the activity state has already been saved,
			// but this change can then be lost on restore.
			transaction.commitAllowingStateLoss();
			manager.executePendingTransactions();
		}
	}

	/**
	 * 校验报名信息并提交报名
	 */
	void submitApply(String name, String remark, String phone) {
		// Checks run in a fixed order and the first failure shows its toast and stops; for example
		// a 12-digit phone fails the length check before isMobileNumber is tried.
		if (CommonUtils.isBlank(name)) {
			showToast("请输入称谓");
		} else if (CommonUtils.isBlank(phone)) {
			showToast("请输入手机号");
		} else if (phone.length() > 11) {
			showToast("手机号不能超过11位");
		} else if (!CommonUtils.isMobileNumber(phone)) {
			showToast("请输入正确的手机号");
		} else {
			// parseInt throws NumberFormatException if the limit string isn't an integer.
			int maxInstance = Integer.parseInt(homeInfo.getMaxInstance());
			// 0 表示不限人数
			if (maxInstance != 0 && registeredCount >= maxInstance) {
				showToast("超出限额,不能报名");
			} else {
				Date now = new Date(System.currentTimeMillis());
				// The current time is formatted with CommonUtils.dateTimeFormat and compared with
				// the end time as strings; a positive result means now is past the end, so sign-up
				// is refused.
				if (CommonUtils.compareDateStrings(CommonUtils.dateTimeFormat.format(now),
						homeInfo.getEndTime()) > 0) {
					showToast("不能报名,已超过结束时间");
				} else {
					showMessageDialog("正在提交报名");
					List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
					postParams.add(new BasicNameValuePair("eventid", String.valueOf(homeInfo.getId())));
					postParams.add(new BasicNameValuePair("name", name));
					postParams.add(new BasicNameValuePair("phone", phone));
					postParams.add(new BasicNameValuePair("remark", remark));
					postParams.add(new BasicNameValuePair("logourl", app.getUserInfo().getAvatar()));

					// The auth value covers only the sslBaseUrl path; the body fields are passed
					// separately, and the reply goes to SignUpCallback.
					HttpUtils.post(
							context,
							baseUrl + "light/joinevent",
							postParams,
							app.postWithAuth(sslBaseUrl + "light/joinevent"),
							new SignUpCallback(this));
				}
			}
		}
	}

	/**
	 * 报名成功后按当前活动刷新感兴趣的状态
	 */
	void updateFollowing() {
		// Reads both the count and the flag from homeInfo, so homeInfo must already hold the
		// updated values when this is called.
		interestCheckBox.setText(homeInfo.getFollowCount() + "");
		interestCheckBox.setChecked(homeInfo.getIsFollow() == 1);
	}

	private void loadEvent(int eventId) {
		AjaxParams params = new AjaxParams();
		params.put("id", String.valueOf(eventId));
		// Same baseUrl and sslBaseUrl pairing as loadMembers; the reply goes to
		// DetailInfoCallback.
		HttpUtils.get(context, baseUrl + "events/get", params,
				app.getWithAuth(sslBaseUrl + "events/get?" + params.toString()),
				new DetailInfoCallback(this));
	}

	/**
	 * 显示活动详情
	 */
	void showEventInfo(HomeInfo info) {
		// A null info is ignored and the views keep whatever they showed before.
		if (info != null) {
			// The string "0" hides the limit row; any other value is shown with a suffix, e.g.
			// "30" becomes "30人".
			if (info.getMaxInstance().equals("0")) {
				memberLimitLayout.setVisibility(View.GONE);
			} else {
				memberLimitLayout.setVisibility(View.VISIBLE);
				memberLimitView.setText(info.getMaxInstance() + "人");
			}
			// The open check box is reset to unchecked for every event shown.
			openCheckBox.setChecked(false);
			addressView.setText(info.getAddress() + "");
			// An empty title falls back to the edited title; a null title takes the else branch
			// and shows "null" through the + "" concatenation.
			if ("".equals(info.getTitle())) {
				titleView.setText(info.getEditedTitle() + "");
			} else {
				titleView.setText(info.getTitle() + "");
			}
			if (!"".equals(info.getDayOfWeekCN())) {
				// replace swaps every space, so "<date> 18:00" becomes "<date> (<weekday>) 18:00";
				// with no space the weekday is appended at the end.
				if (info.getStartTime().indexOf(" ") != -1) {
					String startTime = info.getStartTime().replace(" ",
							" (" + info.getDayOfWeekCN() + ") ");
					startTimeView.setText(startTime);
				} else {
					startTimeView.setText(info.getStartTime() + " ("
							+ info.getDayOfWeekCN() + ") ");
				}
			} else {
				startTimeView.setText(info.getStartTime() + "");
			}
			Log.i("info", info.getSummary() + "");
			detailsView.setText(info.getSummary() + "");
			originatorView.setText("由" + info.getSponsor() + "发起");
			interestCheckBox.setText("" + info.getFollowCount());
			// Only an isFollow of 1 counts as followed; any other value leaves the box unchecked.
			if (info.getIsFollow() == 1) {
				interestCheckBox.setChecked(true);
			} else {
				interestCheckBox.setChecked(false);
			}
			// A new instance is never added yet, so showFragment always replaces the panel with
			// fresh comments.
			commentsFragment = CommentsFragment.newInstance(info);
			showFragment(commentsFragment);
			discussTab.setTextColor(getResources().getColor(
					R.color.black));
			hostSyletroTab.setTextColor(getResources().getColor(
					R.color.gray5));

			// Slides the indicator from indicatorOffset back to 0, under the discussion tab;
			// setFillAfter keeps it there after the 300 ms run, since the view's layout position
			// never changes.
			indicatorAnimation = new TranslateAnimation(
					indicatorOffset, 0, 0, 0);
			indicatorAnimation.setFillAfter(true);
			indicatorAnimation.setDuration(300);
			bottomLine.startAnimation(indicatorAnimation);
		}
	}

	/**
	 * action 1 follows and 0 unfollows; the event id and action are posted, and FollowCallback
	 * receives the action so it can tell the two replies apart.
	 */
	private void toggleFollow(int action) {
		List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair("eid", homeInfo.getId() + ""));
		postParams.add(new BasicNameValuePair("action", action + ""));
		if (action == 1) {
			showMessageDialog("正在提交感兴趣");
		} else {
			showMessageDialog("正在取消感兴趣");
		}

		HttpUtils.post(
				context,
				baseUrl + "events/follow",
				postParams,
				app.postWithAuth(sslBaseUrl + "events/follow"),
				new FollowCallback(this, action));
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Each attached fragment that implements ScrollCallback becomes scrollCallback; any other
		// fragment raises ClassCastException, which is caught, so the previous value stays.
		try {
			scrollCallback = (ScrollCallback) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button :
				finish();
				break;

			case R.id.right_button :
				// Sharing waits for the event to load, because the share text, image and link all
				// come from homeInfo.
				if (homeInfo != null) {
					String url = homeInfo.getShareUrl();

					socialService = UMServiceFactory.getUMSocialService(
							"com.umeng.share", RequestType.SOCIAL);
					socialService = UMServiceFactory.getUMSocialService(
							"com.umeng.share", RequestType.SOCIAL);
					weixinContent = new WeiXinShareContent(new UMImage(this,
							homeInfo.getLogoUrl()));
					weixinContent
							.setShareContent(homeInfo.getSummary() + "");
					socialService.setShareMedia(weixinContent);
					// Tencent, Douban, SMS and email are removed from the share panel, so only the
					// remaining platforms are offered.
					socialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT,
							SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
					socialService.setShareContent(homeInfo.getTitle() + ","
							+ url);
					socialService.setShareMedia(new UMImage(this, homeInfo
							.getLogoUrl()));
					socialService.setAppWebSite(SHARE_MEDIA.RENREN, url);

					// WeChat, WeChat moments and QZone each get their own content object with the
					// summary and logo, while the general share text is title plus link.
					CircleShareContent content = new CircleShareContent(
							new UMImage(this, homeInfo.getLogoUrl()));
					content.setShareContent(homeInfo.getSummary() + "");
					socialService.setShareMedia(content);
					socialService.getConfig()
							.supportWXPlatform(this, "YOUR_WECHAT_APP_ID", url)
							.setWXTitle(homeInfo.getTitle());
					socialService.getConfig()
							.supportWXCirclePlatform(this,
									"YOUR_WECHAT_APP_ID", url)
							.setCircleTitle(homeInfo.getTitle());

					QZoneShareContent qzone = new QZoneShareContent();
					qzone.setShareContent(homeInfo.getSummary() + "");
					qzone.setTargetUrl(url);
					qzone.setTitle(homeInfo.getTitle());
					qzone.setShareImage(new UMImage(this, homeInfo
							.getLogoUrl()));
					socialService.setShareMedia(qzone);

					socialService.getConfig().setSsoHandler(new SinaSsoHandler());

					socialService.openShare(this, false);

					// Records a "shareBtn" analytics event each time the share panel is opened.
					MobclickAgent.onEvent(context, "shareBtn");

				}
				break;

			case R.id.load_more_comment_btn :
				// page starts at 1, so the first tap asks for page 2.
				page++;
				loadMembers(page, true);
				break;

			// The check box in the apply dialog has this same id and listener, so follow or
			// unfollow from either place runs this case.
			case R.id.btn_interest :
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (homeInfo != null
							&& !CommonUtils.isDoubleClick()) {
						// The direction comes from homeInfo.getIsFollow, not from the check box's
						// own checked state, which has already flipped by the time the click
						// arrives.
						if (homeInfo.getIsFollow() == 1) {
							toggleFollow(0);
						} else {
							toggleFollow(1);
						}
					}

				} else {
					Toast toast = Toast.makeText(this, "无网络,请设置网络", Toast.LENGTH_LONG);
					// The toast sits 150 pixels above the bottom edge.
					toast.setGravity(Gravity.BOTTOM, 0, 150);
					toast.show();
				}

				break;

			case R.id.btn_discuss :
				if (homeInfo != null) {
					// Same tab switch as at the end of showEventInfo: fresh comments fragment,
					// discussion tab black, indicator slides back to 0.
					commentsFragment = CommentsFragment
							.newInstance(homeInfo);
					showFragment(commentsFragment);
					discussTab.setTextColor(getResources().getColor(
							R.color.black));
					hostSyletroTab.setTextColor(getResources().getColor(
							R.color.gray5));

					indicatorAnimation = new TranslateAnimation(
							indicatorOffset, 0, 0, 0);
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					bottomLine.startAnimation(indicatorAnimation);
				}
				break;

			case R.id.btn_host_syletro :
				if (homeInfo != null) {
					// The host tab shows related events, created with a true flag; the tab colours
					// swap and the indicator slides from 0 to indicatorOffset.
					relatedFragment = RelatedSyletroFragment.newInstance(homeInfo,
							true);
					showFragment(relatedFragment);

					discussTab.setTextColor(getResources()
							.getColor(R.color.gray5));
					hostSyletroTab.setTextColor(getResources().getColor(
							R.color.black));

					indicatorAnimation = new TranslateAnimation(0,
							indicatorOffset, 0, 0);
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					bottomLine.startAnimation(indicatorAnimation);
				}
				break;

			case R.id.btn_light :
				startActivity(new Intent(this, CategoryActivity.class));
				break;

			case R.id.btn_apply :
				if (homeInfo != null && !CommonUtils.isDoubleClick()) {
					// A new dialog is built on each tap; the name field is prefilled with the
					// user's nickname, and ApplyClickListener receives the three fields and
					// handles submit.
					applyDialog = new Dialog(context, R.style.dialog);
					applyDialog.setCancelable(true);
					applyDialog.setCanceledOnTouchOutside(true);
					applyDialog
							.setContentView(R.layout.dialog_apply_details_registration);
					final EditText applyTitle = (EditText) applyDialog
							.findViewById(R.id.dialog_apply_title);
					final EditText applyComment = (EditText) applyDialog
							.findViewById(R.id.dialog_apply_comment);
					final EditText applyContact = (EditText) applyDialog
							.findViewById(R.id.dialog_apply_phone);
					Button registrationButton = (Button) applyDialog
							.findViewById(R.id.btn_apply);

					applyTitle.setText(app.getUserInfo().getNickName() + "");
					registrationButton.setText("提交报名");
					registrationButton.setOnClickListener(new ApplyClickListener(this, applyTitle, applyComment, applyContact));
					// The dialog's check box takes the follow count and state from homeInfo, and
					// its clicks come back to onClick through the btn_interest case.
					applyInterestCheckBox = (CheckBox) applyDialog
							.findViewById(R.id.btn_interest);
					applyInterestCheckBox.setText(homeInfo.getFollowCount()+"");
					applyInterestCheckBox.setOnClickListener(this);

					if (homeInfo.getIsFollow() == 1) {
						applyInterestCheckBox.setChecked(true);
					} else {
						applyInterestCheckBox.setChecked(false);
					}

					// The dialog is laid out at the bottom of the screen through
					// CommonUtils.setDialogLayout before it is shown.
					CommonUtils.setDialogLayout(applyDialog, context, 0, 0.5,
							true, Gravity.BOTTOM);
					applyDialog.show();
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Shared by every tab switch and replaced with a new animation on each switch.
	 */
	Animation indicatorAnimation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light_syletro_details);

		// A missing extra gives 0, and that id is then requested from the server.
		homeId = getIntent().getIntExtra("homeId", 0);
		leftButton = (Button) findViewById(R.id.left_button);
		rightButton = (Button) findViewById(R.id.right_button);
		openCheckBox = (CheckBox) findViewById(R.id.check_open);
		interestCheckBox = (CheckBox) findViewById(R.id.btn_interest);
		detailsView = (EmoteTextView) findViewById(R.id.tv_details);
		titleView = (TextView) findViewById(R.id.tv_title);
		addressView = (TextView) findViewById(R.id.tv_address);

		originatorView = (TextView) findViewById(R.id.tv_originator);
		startTimeView = (TextView) findViewById(R.id.tv_start_timer);
		memberLimitView = (TextView) findViewById(R.id.tv_member_limmited);
		memberTipsView = (TextView) findViewById(R.id.member_tips);
		participantsList = (ScrollingListView) findViewById(R.id.participants_listview);
		scrollView = (CustomerScrollView) findViewById(R.id.scrollView);
		applyButton = (Button) findViewById(R.id.btn_apply);
		commentLoadMoreLayout = (LinearLayout) findViewById(R.id.comment_load_more);
		loadMoreCommentButton = (Button) findViewById(R.id.load_more_comment_btn);
		loadProgressBar = (ProgressBar) findViewById(R.id.load_progressbar);
		memberLimitLayout = (LinearLayout) findViewById(R.id.ll_member_limmited);
		discussTab = (TextView) findViewById(R.id.btn_discuss);
		hostSyletroTab = (TextView) findViewById(R.id.btn_host_syletro);
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		lightButton = (Button) findViewById(R.id.btn_light);

		setTitle(R.drawable.title_details);
		setRightCutVisibility(View.VISIBLE);

		rightButton
				.setBackgroundResource(R.drawable.selector_top_right_btn_share);
		rightButton.setVisibility(View.VISIBLE);

		// Focus goes to the scroll view and the participants list is made unfocusable, so the list
		// cannot take initial focus.
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		participantsList.setFocusable(false);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		interestCheckBox.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		loadMoreCommentButton.setOnClickListener(this);
		discussTab.setOnClickListener(this);
		hostSyletroTab.setOnClickListener(this);
		lightButton.setOnClickListener(this);

		// Changes to the open check box go to DetailExpandListener, and a pre-draw listener is
		// attached to the indicator line.
		openCheckBox.setOnCheckedChangeListener(new DetailExpandListener(this));
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLine.getViewTreeObserver().addOnPreDrawListener(new DetailPreDrawListener(this));

        // Without a network nothing is requested and homeInfo stays null, so every handler guarded
        // by it ignores clicks until a later event loads.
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
		// The fragment references are dropped after super.onDestroy.
		relatedFragment = null;
		commentsFragment = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A missing extra gives 0.
		int newHomeId = intent.getIntExtra("homeId", 0);
		// A new event is only loaded when one is already shown and the id differs. Clearing
		// homeInfo makes the handlers guarded by homeInfo do nothing while it loads; homeId and
		// page follow the new event, so its members load from page 1.
		if (homeInfo != null && newHomeId != homeInfo.getId()) {
			homeInfo = null;
			homeId = newHomeId;
			page = 1;
			loadEvent(newHomeId);
		}
	}

}
