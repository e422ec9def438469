/*
 * A two-level bitmap cache. memoryCache holds strong references in least-recently-used order, and
 * past 20 entries it moves the oldest into softCache as a soft reference, which is itself capped
 * at 20. getCachedBitmap checks memory first and then the soft layer, dropping references the
 * collector has cleared. loadBitmap fills memory from BitmapDiskStore, and downloadAndCache fills
 * it from the network and also saves to disk under the URL.
 */
package com.syletro.hdtui.utils.cache;

import android.graphics.Bitmap;

import com.syletro.hdtui.utils.BitmapDiskStore;
import com.syletro.hdtui.utils.ImageUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ImageCache {

	static final LinkedHashMap<String, SoftReference<Bitmap>> softCache = new SoftReferenceCache();
	private static HashMap<String, Bitmap> memoryCache = new MemoryCache();

	public static Bitmap getCachedBitmap(final String filename) {

		Bitmap result = getFromMemory(filename);
		if (result == null) {
			// A soft hit is returned, but it is not put back into memoryCache.
			SoftReference<Bitmap> sref = softCache.get(filename);
			if (sref != null) {
				result = sref.get();

				if (result == null) {// 缓存悬挂指针，被回收了
					softCache.remove(filename);
				}
			}
		}
		return result;
	}

	public static Bitmap loadBitmap(final String filename) {
		Bitmap b = null;
		if (filename != null) {
			b = BitmapDiskStore.loadBitmap(filename);
			if (b != null) {
				synchronized (memoryCache) {
					// An entry already cached under the same name is kept, not replaced.
					if (!memoryCache.containsKey(filename))
						memoryCache.put(filename, b);
				}
			}
		}
		return b;
	}

	public static Bitmap downloadAndCache(final String imageUrl) {
		Bitmap b = null;
		if (imageUrl != null) {
			boolean download = true;
			int attempts = 0;

			// 下载失败时重试，最多下载4次
			while (download) {
				// attempts reaches 3 after three attempts. The fourth attempt runs with download
				// already false, so there are at most four downloads.
				if (attempts < 3) {
					attempts++;
				} else {
					download = false;
				}
				b = ImageUtils.downloadBitmap(imageUrl);

				// On success the bitmap is saved to disk, cached in memory under the URL, and the
				// loop stops; a null result loops again until the attempts run out.
				if (b != null) {
					BitmapDiskStore.saveBitmap(b, imageUrl);
					if (b != null) {
						synchronized (memoryCache) {
							if (!memoryCache.containsKey(imageUrl))
								memoryCache.put(imageUrl, b);
						}
					}
					download = false;
				}
			}
		}
		return b;
	}

	private static Bitmap getFromMemory(final String filename) {

		Bitmap result = null;
		synchronized (memoryCache) {
			Bitmap b = memoryCache.get(filename);
			if (b != null) {
				memoryCache.remove(filename);
				memoryCache.put(filename, b);
				result = b;
			}
		}
		return result;
	}

}
