/*
 * Shows the result of the image load on the zoom dialog: a message with what 1 and a bitmap keeps
 * the bitmap on the activity and displays it, while anything else, including a null bitmap, shows
 * the failure image. The progress bar is hidden in both cases.
 */
package com.syletro.hdtui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syletro.hdtui.R;

final class ImageZoomHandler extends Handler {
	final ImageZoomDialogActivity activity;
	
	ImageZoomHandler(ImageZoomDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		 if (msg.what == 1 && msg.obj != null) {
		      this.activity.bitmap = (Bitmap) msg.obj;
		      this.activity.image.setImageBitmap(this.activity.bitmap);
		      this.activity.image.setVisibility(View.VISIBLE);
		      this.activity.progressBar.setVisibility(View.GONE);
        }else {
        	//显示图片下载失败
        	this.activity.failureView.setVisibility(View.VISIBLE);
        	this.activity.failureView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_pic_failure));
            this.activity.progressBar.setVisibility(View.GONE);
        }
	}
}
