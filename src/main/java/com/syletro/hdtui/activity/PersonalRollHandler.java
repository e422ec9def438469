/*
 * Shows a removal progress dialog on message 1 and closes the loading dialog on message 2; other
 * codes are ignored.
 */
package com.syletro.hdtui.activity;

import android.os.Handler;
import android.os.Message;

final class PersonalRollHandler extends Handler {
	final PersonalRollActivity activity;

	PersonalRollHandler(PersonalRollActivity activity) {
        this.activity = activity;
    }
	@Override
	  public final void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1:
	      activity.showMessageDialog("正在删除成员，请稍候");
	      break;
	    case 2:
	      activity.dismissLoadingDialog();
	      break;
	    }
	  }
}
