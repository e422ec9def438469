/*
 * Builds two DisplayImageOptions on the first display call and reuses them afterwards; each call
 * hands the url and the view to the library's shared singleton, which loads the image
 * asynchronously.
 */
package com.syletro.hdtui.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syletro.hdtui.R;

/**
 * Shows an image url in an ImageView through universal-image-loader (set up in ApplicationEx),
 * with the placeholder while it loads, for a blank url and on failure. Large pictures are decoded
 * at the view's size, thumbnails in power-of-two steps.
 */
public final class ImageLoader {
	private static DisplayImageOptions largeOptions;
	private static DisplayImageOptions smallOptions;

	private static DisplayImageOptions options(ImageScaleType scaleType) {
		// One placeholder serves loading, an empty url and failure; results are cached in memory
		// and on disk.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_big_small_pic)
				.showImageForEmptyUri(R.drawable.no_big_small_pic)
				.showImageOnFail(R.drawable.no_big_small_pic)
				.imageScaleType(scaleType).cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

	public static void display(String url, ImageView view, boolean large) {
		// Both option sets are made together, so testing one of them is enough.
		if (largeOptions == null) {
			largeOptions = options(ImageScaleType.EXACTLY);
			smallOptions = options(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, view, large ? largeOptions : smallOptions);
	}
}
