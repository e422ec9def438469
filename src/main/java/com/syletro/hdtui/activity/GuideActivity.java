/*
 * Shows the activity_guide layout and adds nothing beyond BaseFragmentActivity.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;

import com.syletro.hdtui.R;

public class GuideActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}

}
