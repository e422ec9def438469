/*
 * An ImageSpan built from a drawable resource id; getDrawable just returns the drawable the
 * superclass provides.
 */
package com.syletro.hdtui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class ResourceImageSpan extends ImageSpan {

	public ResourceImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public final Drawable getDrawable() {
		return super.getDrawable();
	}

}
