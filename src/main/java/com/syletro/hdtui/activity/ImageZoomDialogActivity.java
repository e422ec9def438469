/*
 * Shows one image full screen, taken from the "img_url" intent extra. onCreate creates an
 * ImageZoomHandler and then starts an ImageLoadThread with the URL, while a progress bar and a
 * failure image are looked up for display. Tapping either the image or the failure image closes
 * the activity.
 */
package com.syletro.hdtui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syletro.hdtui.R;

/**
 * 查看详情大图
 * 
 */

public class ImageZoomDialogActivity extends BaseFragmentActivity {

	ImageView image;
	ProgressBar progressBar;
	ImageView failureView; // 错误图片
	private Thread loadThread;
	Bitmap bitmap;
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.image_zoom_dialog);

		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		image = (ImageView) findViewById(R.id.imagezoomdialog_image);
		progressBar = (ProgressBar) findViewById(R.id.imagezoomdialog_progress);
		failureView = (ImageView) findViewById(R.id.image_failure);
		failureView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// getStringExtra returns null when the extra is absent, and that null is passed on to the
		// thread unchanged.
		String imageUrl = getIntent().getStringExtra("img_url");

		// The handler is assigned before the load thread is started.
		handler = new ImageZoomHandler(this);

		loadThread = new ImageLoadThread(this, imageUrl);
		loadThread.start();
	}
}
