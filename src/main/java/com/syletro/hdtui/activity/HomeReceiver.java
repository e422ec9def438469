package com.syletro.hdtui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcasts; onReceive changes no state.
 */
public class HomeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// the result of the check is not used
		action.equals("HOME_CONTENT");

	}

}
