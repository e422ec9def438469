/*
 * Loads one image off the main thread for the zoom dialog and posts the result to the activity's
 * handler. It tries a bundled placeholder when the URL is blank, then a copy in the app's private
 * files, then a download; a downloaded image is saved as JPEG under the URL's last path segment
 * and scaled down to screen width. The handler gets what 1 with the bitmap, or -1 with the
 * exception.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.util.DisplayMetrics;

import com.syletro.hdtui.R;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageLoadThread extends Thread {
	final ImageZoomDialogActivity activity;
	private final String imageUrl;

	ImageLoadThread(ImageZoomDialogActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	@Override
	public final void run() {
		Bitmap bitmap=null;
		Message msg = new Message();
		try {
			String filename = "";
	        if (CommonUtils.isBlank(this.imageUrl)) {
	        	filename = "";
	        }else {
	        	// The file name is the text after the last separator, e.g. a URL ending in
	        	// /a/b.jpg gives b.jpg.
	        	filename = this.imageUrl.substring(this.imageUrl.lastIndexOf(File.separator)+1);
	        }
			if (CommonUtils.isBlank(this.imageUrl)) {
				bitmap=BitmapFactory.decodeResource(activity.image.getResources(), R.drawable.no_big_small_pic);
			}
			if (bitmap == null) {
				/* 从文件系统中加载图片 */
	            String filePath = activity.getFilesDir()+File.separator+filename;
	            File file = new File(filePath);
	            if (file.exists()) {
                    bitmap = ImageUtils.loadFromFile(activity.image.getContext(), filename);
                }
 			}
			if (bitmap == null) {
				/* 再次从网络加载图片 */
				bitmap = ImageUtils.downloadBitmap(this.imageUrl);
				// Only a fresh download is cached and scaled; images from the placeholder or the
				// file cache are sent as they are.
				if (bitmap != null) {
					try {
						Context context = activity.image.getContext();
						if (bitmap != null && filename != null && context != null) {
				            try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
				                ByteArrayOutputStream baos = new ByteArrayOutputStream();
				                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				                byte[] datas = baos.toByteArray();
				                fos.write(datas);
				            }
				        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
					/* 为了适合屏幕显示,对图片进行缩放 */
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					final int screenHeight = dm.heightPixels;
					final int screenWidth = dm.widthPixels;
	                final int bmpHeight = bitmap.getHeight();
					final int bmpWidth = bitmap.getWidth();

					float scale = 1.0f;

					// Only images at least as wide as the screen are shrunk, keeping aspect ratio:
					// 2160 px on a 1080 px screen gives scale 0.5.
					if (bmpWidth >= screenWidth) {
						scale = (float) (screenWidth) / bmpWidth;
					}
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
			}
			// A null bitmap can still be sent with what 1, for example when the download fails.
			msg.what = 1;
			msg.obj = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
		
		activity.handler.sendMessage(msg);
	}
}
