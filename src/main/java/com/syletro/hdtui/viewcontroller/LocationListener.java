/*
 * Receives Baidu location fixes for the home screen, turns each fix into a city name and then
 * loads events. A real city name is saved to the "city" preference. When the SDK gives no city,
 * the last saved one is reused. After updating the city label and the application object, it stops
 * location through the controller. It then loads events from the network, or refreshes content
 * when offline.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syletro.hdtui.utils.NetworkUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationListener implements BDLocationListener {
    final HomeViewController controller;

    public LocationListener(HomeViewController controller) {
        this.controller = controller;
    }

    /**
     * POI callbacks are ignored; only onReceiveLocation updates the screen.
     */
    @Override
    public final void onReceivePoi(BDLocation location) {

    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        controller.dismissProgress();
        if (null != location) {
            controller.sharedPreferences = controller.getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
            StringBuffer sb = new StringBuffer(128);//接收location 信息
            // StringBuffer.append writes the text "null" when getCity() returns null, and that is
            // the case the "null" comparison below catches.
            sb.append(location.getCity());
            controller.city = sb.toString().trim();
            Log.i("info", "-----------" + controller.city);
            if (controller.city.indexOf("") != -1) {
                controller.city = controller.city.replace("", "");
            }
            // If no city was resolved, the saved preference is used, so an earlier city survives a
            // failed lookup.
            if ("null".equals(controller.city)) {
                if ("".equals(controller.sharedPreferences.getString("city", ""))) {
                    controller.city = "";
                } else {
                    controller.city = controller.sharedPreferences.getString("city", "");
                }
            } else {
                // Only a resolved city name is written to the preference, so a failed lookup never
                // overwrites the saved value.
                controller.sharedPreferences.edit().putString("city", controller.city).commit();
            }

            controller.cityText.setText(controller.city);
            controller.app.setCity(controller.city);
            controller.stopLocation();
            // Events load only after the city has been set on the controller and the app, because
            // loadEvents reads controller state that this method has just updated.
            if (NetworkUtils.isNetworkAvailable(controller.getActivity())) {
                controller.loadEvents();
                controller.homeLayout.setVisibility(View.VISIBLE);
            } else {
                controller.refreshContent();
                controller.dismissProgress();
            }

        } else {
            Log.i("info", "");
        }

    }
}
