/*
 * Shows the personal tab: whether the user is logged in, their nickname, avatar and sex icon, and
 * entries that open the upload, attended, follow, history, recommend, login and settings screens.
 * onCreateView starts a version check whose reply goes to PersonResultCallback. The settings entry
 * compares updateInfo with the installed version code. userInfo is read again in each onResume, so
 * onClick relies on onResume having run first.
 */
package com.syletro.hdtui.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.activity.BrowsingHistoryActivity;
import com.syletro.hdtui.activity.FollowActivity;
import com.syletro.hdtui.activity.PersonalAttendActivity;
import com.syletro.hdtui.activity.PersonalUploadActivity;
import com.syletro.hdtui.activity.RecommendActivity;
import com.syletro.hdtui.activity.SettingsActivity;
import com.syletro.hdtui.activity.ThreeLoginActivity;
import com.syletro.hdtui.model.UpdateInfo;
import com.syletro.hdtui.model.UserInfo;
import com.syletro.hdtui.ui.CircleImageView;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.http.AjaxParams;

public class PersonViewController extends BaseFragment implements View.OnClickListener {
	private Button loginButton;
	private CircleImageView avatar;
	private LinearLayout noLoginLayout,loginLayout,settingLayout;
	private TextView recommendText,attendText,historyText,uploadText,interestText,nickNameText;
	private UserInfo userInfo;
	/**
	 * Returns the versionCode of the installed package. It throws NameNotFoundException if the
	 * package manager cannot find the package.
	 */
	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
	    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;    
	}
	/**
	 * Update details read by the settings entry. While it is null, the catch in onClick leaves the
	 * tag at 0.
	 */
	UpdateInfo updateInfo;
	ImageView newVersionImage;

	public PersonViewController() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_person, container, false);
		initView(layout);
		SharedPreferences pres = getActivity().getSharedPreferences("accu_token", Context.MODE_PRIVATE);
		String token = pres.getString("token", "");
		String id = pres.getString("id", "");
		AjaxParams para = new AjaxParams();
		para.put("type", "2");
		// Version check request with type 2, handled by a PersonResultCallback built with this
		// fragment.
		HttpUtils.get(context, url + "status/checkver", para, app.getWithAuth(sslUrl + "status/checkver?"+para.toString()), new PersonResultCallback(this));
		return layout;
	}

	public void initView(View v) {
		//隐藏左侧按钮
		
		((Button)v.findViewById(R.id.left_button)).setVisibility(View.GONE);
		//设置标题
		setTitleBackground(v);
		hideLeftCut(v);
		setRightCutVisibility(v, View.GONE);
		
		interestText = (TextView) v.findViewById(R.id.tvInterest);
		newVersionImage = (ImageView) v.findViewById(R.id.iv_new_version);
		recommendText = (TextView) v.findViewById(R.id.tvTuijian);
		settingLayout = (LinearLayout) v.findViewById(R.id.lySetting);
		historyText = (TextView) v.findViewById(R.id.tvHistory);
		avatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
		loginButton = (Button) v.findViewById(R.id.loginBtn);
		loginLayout = (LinearLayout) v.findViewById(R.id.ly_login);
		noLoginLayout = (LinearLayout) v.findViewById(R.id.ly_no_login);
		nickNameText = (TextView) v.findViewById(R.id.tvNickName);
		uploadText = (TextView) v.findViewById(R.id.tvUpload);
		attendText = (TextView) v.findViewById(R.id.tvAttend);
		
		// All seven entries route to onClick.
		settingLayout.setOnClickListener(this);
		interestText.setOnClickListener(this);
		recommendText.setOnClickListener(this);
		historyText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		uploadText.setOnClickListener(this);
		attendText.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Tag sent to settings: 0 if the version comparison fails, 1 if the server version is
		// newer, 2 otherwise.
		int version = 0 ;
		switch (v.getId()) {
			case R.id.tvUpload: 
             // The upload and attended screens need a network and a logged-in user. Without a uid
             // the login screen opens; offline, only a toast is shown.
             if(NetworkUtils.isNetworkAvailable(context)){
            	 if(!"".equals(userInfo.getUid())){
            		 MobclickAgent.onEvent(context, "UploadBtn");
            		 startActivity(new Intent(getActivity(), PersonalUploadActivity.class));
            	 }else{
            		 startActivity(new Intent(getActivity(), ThreeLoginActivity.class));
            	 }
			 
             }else{
     			app.showToast("请检查网络连接");
     		}
				
				break;
				
			case R.id.tvAttend: 
				 if(NetworkUtils.isNetworkAvailable(context)){
					 if(!"".equals(userInfo.getUid())){
						 MobclickAgent.onEvent(context, "AttendBtn");
						 startActivity(new Intent(getActivity(), PersonalAttendActivity.class));
					 }else{
						 startActivity(new Intent(getActivity(), ThreeLoginActivity.class));
					 }
					 
				 }else{
		 			app.showToast("请检查网络连接");
		 		}
				break;
				
			case R.id.tvInterest: {

				if (NetworkUtils.isNetworkAvailable(context)) {
					// 判断登陆过没
					SharedPreferences loginPrefs = context.getSharedPreferences(
							"isLogined", Context.MODE_PRIVATE);
					 // isLogin defaults to 0. Only a stored 1 makes the follow screen require a
					 // uid; any other value opens it directly.
					 int loginState = loginPrefs.getInt("isLogin", 0);
					 Log.i("result", "tag:"+loginState);
					if (loginState==1) {
						if (!"".equals(userInfo.getUid())) {
							MobclickAgent.onEvent(context, "tvInterestBtn");
							startActivity(new Intent(getActivity(), FollowActivity.class));
						} else {
							startActivity(new Intent(getActivity(), ThreeLoginActivity.class));
						}
					}else{
						MobclickAgent.onEvent(context, "tvInterestBtn");
						startActivity(new Intent(getActivity(), FollowActivity.class));
					}
				} else {
					app.showToast("请检查网络连接");
				}
			}

				break;

			case R.id.loginBtn: 
				MobclickAgent.onEvent(context, "threeLoginBtn");
				startActivity(new Intent(getActivity(), ThreeLoginActivity.class));
				break;

			case R.id.tvHistory:
				MobclickAgent.onEvent(context, "historyBtn");
				startActivity(new Intent(getActivity(), BrowsingHistoryActivity.class));
				break;

			case R.id.tvTuijian:
				MobclickAgent.onEvent(context, "tvTuijianBtn");
				startActivity(new Intent(getActivity(), RecommendActivity.class));
				break;

			case R.id.lySetting:
				MobclickAgent.onEvent(context, "tvSettingBtn");
				try {
					// For example, a server verCode of 12 against an installed 10 gives tag 1, and
					// an equal or lower verCode gives 2. A null updateInfo or a failed lookup is
					// caught and leaves the tag at 0.
					if(updateInfo.getVerCode()>getVersionCode(context)){
						version = 1;
					}else{
						version = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The tag and updateInfo are passed as extras to SettingsActivity.
				startActivity(new Intent(getActivity(), SettingsActivity.class).putExtra("tag", version).putExtra("updateInfo", updateInfo));
				break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// The application object and user are read again on every resume, so a change in login
		// state shows up when the tab returns.
		app = ((ApplicationEx) context.getApplicationContext());
		userInfo = app.getUserInfo();
		if (!"".equals(userInfo.getUid())) {
			noLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			nickNameText.setText(userInfo.getNickName());
			ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatar);
			// Sex 1 or 男 gets the man icon, and 0 or 女 gets the other icon. Any other value leaves
			// the nickname drawable unchanged.
			if(   "1".equals( userInfo.getSex())||"男".equals( userInfo.getSex())){
				Drawable drawable= getResources().getDrawable(R.drawable.user_man);
				nickNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				}else if("0".equals( userInfo.getSex())||"女".equals( userInfo.getSex())){
				Drawable drawable= getResources().getDrawable(R.drawable.user_nv);
				nickNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
		// Page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("PersonViewController");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonViewController");
	}
}
