/*
 * On a marker tap, builds a button showing the activity's address and shows it as an info window
 * just above the marker, keeping the window in the activity's infoWindow field.
 */
package com.syletro.hdtui.activity;

import android.graphics.Point;
import android.view.Gravity;
import android.widget.Button;

import com.syletro.hdtui.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MapsActivity activity;

	MarkerClickListener(MapsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final boolean onMarkerClick(Marker marker) {
        Button button = new Button(activity.getApplicationContext());
        button.setBackgroundResource(R.drawable.location_tip_bg);
        button.setText(activity.address);
        button.setTextColor(activity.getResources().getColor(R.color.black));
        button.setTextSize(14);
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        //将marker所在的经纬度的信息转化成屏幕上的坐标
        LatLng markerPosition = marker.getPosition();
        Point screenPoint = activity.baiduMap.getProjection().toScreenLocation(markerPosition);
        // Moving the point 47 screen pixels up and converting back to map coordinates places the
        // window above the pin rather than over it.
        screenPoint.y -= 47;
        LatLng windowPosition = activity.baiduMap.getProjection().fromScreenLocation(screenPoint);
        activity.infoWindow = new InfoWindow(button, windowPosition, null);
        //显示InfoWindow
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        // Returning true marks the tap as handled by this listener.
        return true;
    }
}
