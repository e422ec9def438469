/*
 * Posts a message with code 2014 and the tapped view's tag, which FollowListAdapter sets to the
 * row's HomeInfo, to that adapter's handler.
 */
package com.syletro.hdtui.adapter;

import android.os.Message;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final FollowListAdapter adapter;
	
	DeleteClickListener(final FollowListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Message message = new Message();
    	message.what = 2014;
    	message.obj = v.getTag();
    	adapter.handler.sendMessage(message);
	}

}
