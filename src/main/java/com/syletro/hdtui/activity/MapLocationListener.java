/*
 * Receives location fixes for the map screen, storing each fix's longitude and latitude as the
 * route start.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class MapLocationListener implements BDLocationListener {
	final MapsActivity activity;

	public MapLocationListener(MapsActivity activity) {
        this.activity = activity;
    }
   /**
    * 接收定位信息
    *
    */
   @Override
   public final void onReceiveLocation(BDLocation bdLocation) {

       if (bdLocation != null) {
           Log.i("info", bdLocation.getLatitude() + ":" + bdLocation.getLongitude());
           activity.startLongitude = bdLocation.getLongitude();
           activity.startLatitude = bdLocation.getLatitude();
           // Updates keep coming until a nonzero longitude arrives; then location is stopped, so
           // the first usable fix becomes the start point.
           if (activity.startLongitude != 0) {
               activity.stopLocation();
           }
       }
   }

   @Override
   public final void onReceivePoi(BDLocation bdLocation) {

   }
}
