package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: what a LocationClient calls back with
 * a fix.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
