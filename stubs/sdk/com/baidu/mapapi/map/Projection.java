package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Projection: a plain linear map between degrees and screen
 * pixels, north up, the map's centre at the middle of the view, PIXELS_PER_DEGREE pixels to a
 * degree either way.
 */
public final class Projection {

	private static final double PIXELS_PER_DEGREE = 100000;

	private final LatLng center;
	private final int width;
	private final int height;

	Projection(LatLng center, int width, int height) {
		this.center = center;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng position) {
		return new Point((int) Math.round(width / 2.0 + (position.longitude - center.longitude) * PIXELS_PER_DEGREE),
				(int) Math.round(height / 2.0 - (position.latitude - center.latitude) * PIXELS_PER_DEGREE));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(center.latitude - (point.y - height / 2.0) / PIXELS_PER_DEGREE,
				center.longitude + (point.x - width / 2.0) / PIXELS_PER_DEGREE);
	}
}
