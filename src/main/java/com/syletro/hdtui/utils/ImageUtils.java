/*
 * Loads bitmaps from the app's private files or over HTTP, and returns null rather than throwing
 * when a step fails.
 */
package com.syletro.hdtui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public final class ImageUtils {

	public static Bitmap loadFromFile(final Context context,
			final String filename) {
		Bitmap bitmap = null;
		FileInputStream is = null;
		try {
			is = context.openFileInput(filename);
			// If openFileInput throws, is stays null and the close in finally throws a
			// NullPointerException that the empty catch absorbs, so a missing file returns null.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	public static Bitmap downloadBitmap(final String url) {
		if (url == null || url.equals(""))
			return null;
		try {
			final HttpClient client = new DefaultHttpClient();
			// Connecting may take up to 5000 ms, and each socket read up to 3000 ms.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 3000);
			final HttpGet getRequest = new HttpGet(url);
			final HttpResponse response = client.execute(getRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The whole body is held in memory, read in 128-byte chunks, before decoding;
				// bytes the decoder can't read give null.
				byte[] buff = new byte[128];
				int len = -1;
				while ((len = bis.read(buff)) != -1) {
					baos.write(buff, 0, len);
				}
				baos.close();
				bis.close();
				byte[] data = baos.toByteArray();
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				is.close();
				return bitmap;
			} else {
				System.out.println(url);
				System.out.println(404);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} catch (OutOfMemoryError o) {
			o.getStackTrace();
		}
		return null;
	}

}
