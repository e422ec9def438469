/*
 * Splash screen that shows its layout and, after a 2000 ms delay on a Handler, runs
 * WelcomeHomeRedirect to move on.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.syletro.hdtui.R;

/**
 * 启动页: shows the splash for a moment, then WelcomeHomeRedirect opens HomeActivity and closes
 * this screen.
 */
public class WelcomeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new Handler().postDelayed(new WelcomeHomeRedirect(this), 2000);
	}
}
