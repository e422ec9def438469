/*
 * Base activity for the app's screens. onCreate sets up analytics, loads the application config,
 * creates a DBUtils, reads both base URLs from string resources and prepares a progress dialog,
 * which subclasses show and hide through the final helpers. Subclasses must call super.onCreate
 * before using context, app, dbUtils, the URLs or the dialog, because all of them are null until
 * then. The title and right-corner helpers look views up by id, so they work only after the
 * subclass has set a layout containing title_img and img_right_cut.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.ui.MyProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Taken from R.string.url; subclasses append endpoint paths such as events/comments to build
	 * the request URL.
	 */
	protected String baseUrl;
	protected DBUtils dbUtils;

	/**
	 * Taken from R.string.url_ssl; subclasses append the same endpoint path and pass the result to
	 * app's auth helpers alongside the request.
	 */
	protected String sslBaseUrl;
	public Context context;
	protected MyProgressDialog progressDialog;
	public ApplicationEx app;

	//设置右上角按钮是否显示
	public final void setRightCutVisibility(int visibility) {
		((ImageView) findViewById(R.id.img_right_cut)).setVisibility(visibility);
	}

	protected final void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * No null check on progressDialog, so this must not be called before onCreate has built the
	 * dialog.
	 */
	public final void showLoadingDialog(){
		progressDialog.setMessage("加载中，请稍候...");
		progressDialog.showDialog();
	}

	public final void showMessageDialog(String msg){
		progressDialog.setMessage(msg);
		progressDialog.showDialog();
	}

	public final void dismissLoadingDialog(){
		// The null check lets callbacks dismiss safely even if onCreate never created the dialog.
		if(progressDialog!=null){
			progressDialog.dismissDialog();
		}
	}

	/**
	 * Button点击事件
	 */
	public void onBack(View view) {
		// Finishes directly, so it skips the AppConfig.onActivityBack hook that onBackPressed
		// runs.
		this.finish();
	}

	@Override
	public void onBackPressed(){
		((ApplicationEx) getApplication()).getConfig();
		// The hook runs before super.onBackPressed finishes the activity.
		AppConfig.onActivityBack(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the resource lookups and the dialog below use context.
		context=this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		app=(ApplicationEx)getApplication();
		app.getConfig();
		AppConfig.onActivityCreate(this);
		dbUtils= new DBUtils(this);
		sslBaseUrl=context.getResources().getString(R.string.url_ssl);
		baseUrl=context.getResources().getString(R.string.url);
		progressDialog=new MyProgressDialog(context);

		// The dialog is initialised before its view is initialised, and both happen before any
		// show call can reach it.
		progressDialog.initDialog();
		progressDialog.initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setTitle(int resourcesId) {
		((ImageView)findViewById(R.id.title_img)).setBackgroundResource(resourcesId);
	}
}
