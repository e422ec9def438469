/*
 * An access-ordered map of soft bitmap references that drops its least recently used entry
 * whenever an insert takes it past 20; the capacity of 40 only sizes the table.
 */
package com.syletro.hdtui.utils.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class SoftReferenceCache extends
	LinkedHashMap<String, SoftReference<Bitmap>> {
    SoftReferenceCache() {
	super(40, 0.75f, true);
    }

    @Override
    protected final boolean removeEldestEntry(
	    final Map.Entry<String, SoftReference<Bitmap>> eldest) {

	if (size() > 20) {
	    return true;
	}
	return false;
    }

}
