package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the markers added to it, the centre set by
 * setMapStatus, the info window shown and the marker click listener. Nothing is drawn, and nothing
 * calls the click listener. Its projection is a plain linear one around the centre (see
 * Projection).
 */
public final class BaiduMap {

	/** Called when a marker is tapped. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng center = new LatLng(0, 0);
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options.position, options.icon, options.zIndex);
		markers.add(marker);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null && update.target != null) {
			center = update.target;
		}
	}

	public Projection getProjection() {
		return new Projection(center, view.getWidth(), view.getHeight());
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
