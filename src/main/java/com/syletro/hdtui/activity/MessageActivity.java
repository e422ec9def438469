/*
 * Shows the message list built from app.sessions and sends the back key to the home screen instead
 * of the previous screen.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.MessageAdapter;

public class MessageActivity extends BaseFragmentActivity {
	
	private ListView listView;
	private MessageAdapter adapter;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键 只有回到首页才可以返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, HomeActivity.class);
			startActivity(intent);
			finish();
		}
		// Returning true for the back key consumes it, so the default finish-and-return does not
		// run as well. Any other key returns false without reaching the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// The view setup runs on every resume, so the list is rebuilt from
		// app.sessions each time the screen returns. tag is only logged.
		tag = getIntent().getStringExtra("tag");
		Log.i("info", tag+"");
		// The left button, the left image and the right cut are hidden on every resume, so this
		// screen shows only its title and the list.
		Button leftButton = (Button) findViewById(R.id.left_button);
		leftButton.setVisibility(View.GONE);
		setTitle(R.drawable.title_message_bg);
		ImageView leftImageView = (ImageView) findViewById(R.id.img_left_cut);
		leftImageView.setVisibility(View.GONE);
		setRightCutVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.message_listview);
		adapter = new MessageAdapter(context);
		adapter.setItems(app.sessions);
		listView.setAdapter(adapter);
	}
	
}
