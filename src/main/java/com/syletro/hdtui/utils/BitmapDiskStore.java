/*
 * Both methods turn a key into a path through fileFor and return quietly on any failure, so a
 * missing or broken file reads as null and a failed write reports nothing to the caller.
 */
package com.syletro.hdtui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syletro.hdtui.ApplicationEx;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps bitmaps as files in the app's files dir, named like ImageLoadThread names them: the part
 * of the key after its last "/", so an image url and its file name find the same file.
 */
public final class BitmapDiskStore {

	private static File fileFor(String key) {
		// Only the last path segment is kept: "dir/a/b.jpg" gives "b.jpg", and a key without "/"
		// is used whole.
		String name = key.substring(key.lastIndexOf('/') + 1);
		// A key ending in "/" leaves no name, so no file is returned and both methods do nothing.
		if ("".equals(name)) {
			return null;
		}
		return new File(ApplicationEx.getInstance().getFilesDir(), name);
	}

	/**
	 * Returns null when there is no such file or it cannot be decoded.
	 */
	public static Bitmap loadBitmap(String key) {
		try {
			File file = fileFor(key);
			if (file != null && file.exists()) {
				return BitmapFactory.decodeFile(file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100; a failure is printed and swallowed.
	 */
	public static void saveBitmap(Bitmap bitmap, String key) {
		FileOutputStream fos = null;
		try {
			File file = fileFor(key);
			if (file != null) {
				fos = new FileOutputStream(file);
				// JPEG keeps no alpha channel, so any transparency in the bitmap is lost in the
				// file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
}
