/*
 * Shows the about page: it inflates its layout, sets the title image and hides the right-hand
 * divider image, and reports the page to analytics as started in onResume and ended in onPause.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.view.View;

import com.syletro.hdtui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		 setTitle(R.drawable.about_top_bg);
		 setRightCutVisibility(View.GONE);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity"); 
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutActivity");
	}
}
