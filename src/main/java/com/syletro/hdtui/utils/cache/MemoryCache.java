/*
 * An access-ordered map: once it holds more than 20 bitmaps, it drops the least recently used one
 * and passes it to ImageCache.softCache as a soft reference.
 */
package com.syletro.hdtui.utils.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryCache extends LinkedHashMap<String, Bitmap> {
	MemoryCache() {
		super(10, 0.75f, true);
	}

	@Override
	protected final boolean removeEldestEntry(final Map.Entry<String, Bitmap> eldest) {

		if (size() > 20) {
			ImageCache.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
			return true;
		}
		return false;
	}

}
