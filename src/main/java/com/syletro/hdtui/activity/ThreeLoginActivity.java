/*
 * Signs the user in through Sina Weibo (Umeng social SDK) or QQ (Tencent SDK), then registers that
 * identity with the server. For Sina, doOauthVerify runs with a fresh SinaSsoHandler.
 * onActivityResult hands the returned result to the SSO handler registered for that request code.
 * fetchPlatformInfo reports the profile to ThreeLoginWeiboDataListener. For QQ, an invalid session
 * starts authorization through ThreeLoginOpenIdHandler, while a valid one loads the profile
 * directly through loadQqUserInfo. Both paths end in submitLogin, which posts uid, nickname and
 * IMEI to the urls resource plus the open type, with a ThreeLoginResultCallback.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.UserInfo;
import com.syletro.hdtui.utils.HttpUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 第三方登录
 */
public class ThreeLoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	// 新浪登陆布局
	private LinearLayout sinaLoginLayout;
	// QQ登陆布局
	private LinearLayout qqLoginLayout;
	// QQ开放ID
	public String openId;
	// QQ授权
	public static QQAuth qqAuth;
	// tencent对象
	protected Tencent tencent;
	// 友盟SDK集成
	private UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_login);
		setTitle(R.drawable.three_login_title);

		socialService = UMServiceFactory
				.getUMSocialService("com.umeng.login",RequestType.SOCIAL);
		
		// Both SDK objects are created with the same app id string.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);

		((ImageView) findViewById(R.id.img_left_cut)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.img_right_cut)).setVisibility(View.GONE);

		sinaLoginLayout = (LinearLayout) findViewById(R.id.lySinaLogin);
		qqLoginLayout = (LinearLayout) findViewById(R.id.lyQQLogin);

		sinaLoginLayout.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
	}

	/**
	 * 获取QQ信息
	 */
	final void loadQqUserInfo() {
		// Without a valid QQ session nothing is requested.
		if (qqAuth == null || !qqAuth.isSessionValid())
			return;
		ThreeLoginQQAuthListener listener = new ThreeLoginQQAuthListener(this);
		// Fully qualified to keep it apart from the app's own UserInfo model passed to
		// submitLogin.
		com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, qqAuth.getQQToken());
		info.getUserInfo(listener);
	}

	public final void fetchPlatformInfo(SHARE_MEDIA platform) {
		socialService.getPlatformInfo(context, platform,
				new ThreeLoginWeiboDataListener(this));
	}

	/**
	 * 登录请求
	 * 
	 * @param openType
	 *            第三方类型 sina 或 qq
	 * @param info
	 *            用户信息列表
	 */
	public final void submitLogin(String openType, UserInfo info) {
		// Logs the uid and nickname under the "info" tag.
		Log.i("info", "result.toString(" + info.getUid() + ","
				+ info.getNickName());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", info.getUid()));
		params.add(new BasicNameValuePair("name", info.getNickName()));
		params.add(new BasicNameValuePair("deviceid", app.getIMEI()));

		showMessageDialog("正在获取用户资料");

		String url = getResources().getString(R.string.urls);
		Log.i("info", url + openType + params.toString());
		// The endpoint is the urls resource followed by openType, so "qq" posts to that base plus
		// "qq". The callback keeps the submitted info.
		HttpUtils.post(context, url + openType, params,
				new ThreeLoginResultCallback(this, info));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a handler registered for this request code gets the result; anything else is
		// ignored.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lySinaLogin:
			// 点击新浪微博登录
			showMessageDialog("正在使用sina登录");
			// A new Sina SSO handler is registered before each authorization, so onActivityResult
			// can find it.
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			SHARE_MEDIA sina = SHARE_MEDIA.SINA;
			socialService.doOauthVerify(context, sina, new ThreeLoginUmengAuthListener(this, sina));
			break;
		case R.id.lyQQLogin:
			// 点击qq登录
			showMessageDialog("正在使用qq登录");
			// An invalid session starts a new authorization; a valid one is reused and the profile
			// is fetched at once.
			if (!qqAuth.isSessionValid()) {
				tencent.a(this, "all", new ThreeLoginOpenIdHandler(this),"YOUR_QQ_APP_ID","YOUR_QQ_APP_ID","http://login.example");
			} else {
				qqAuth.a(this);
				loadQqUserInfo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics page timing covers only the visible
		// period.
		MobclickAgent.onPageEnd("ThreeLoginActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ThreeLoginActivity");
	}
}
