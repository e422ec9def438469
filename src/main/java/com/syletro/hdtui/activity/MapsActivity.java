/*
 * Shows a destination on a map and offers navigation to it. onCreate takes an address and city
 * from the launching intent, starts an asynchronous geocode for them and starts the location
 * client. onGetGeoCodeResult then places markers and an address label at the found point and
 * stores it in latitude and longitude. openNavigation reads those two fields, so it only routes
 * after a geocode has succeeded. The lifecycle overrides pass pause, resume and destroy on to the
 * map view, and onDestroy also releases the geocoder and stops location.
 */
package com.syletro.hdtui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syletro.hdtui.R;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class MapsActivity extends BaseFragmentActivity implements OnGetGeoCoderResultListener{

    /**
     * Created in onCreate and destroyed in onDestroy; its results come back to this activity
     * through the two OnGetGeoCoderResultListener methods below.
     */
    GeoCoder geoCoder = null;
	BaiduMap baiduMap = null;
	private MapView mapView;
	LocationClient locationClient = null;  //定位SDK的核心类LocationClient类，  
	BDLocationListener locationListener = new MapLocationListener(this);  //定位监听
	String address;  ////从前一个界面获取地址信息
	String city;
	private Button rightButton;
	private Marker marker;//标记覆盖物
	InfoWindow infoWindow; //信息窗口(覆盖物图片之上)
	/**
	 * Loaded once in onCreate and reused for the marker that is kept in the marker field.
	 */
	BitmapDescriptor markerIcon;//标记图标
	/**
	 * Both coordinate pairs stay 0.0 until they are filled in; openNavigation opens nothing while
	 * the destination is still 0.0, 0.0.
	 */
	double startLatitude;//自己经纬度
	double startLongitude;
	double latitude;//目的地经纬度
	double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.img_global_butten_map);
		setTitle(R.drawable.title_map);
		setRightCutVisibility(View.VISIBLE);
		// Neither extra is checked here; both go straight into the geocode request below.
		address = getIntent().getStringExtra("address");		
		city = getIntent().getStringExtra("city");		
        mapView = (MapView) findViewById(R.id.bmapView);
        rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.selector_top_right_btn_location);
        rightButton.setVisibility(View.VISIBLE);
        baiduMap = mapView.getMap();
    	// 地图初始化
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);//设置异步监听器事件
        rightButton.setOnClickListener(new MapClickListener(this));
        // Geocoding is asynchronous. latitude and longitude are only set once onGetGeoCodeResult
        // succeeds; until then navigation does not open.
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
        
        locationClient = new LocationClient(MapsActivity.this);//定位初始化  
        locationClient.registerLocationListener(locationListener);  
        LocationClientOption option = new LocationClientOption();//通过LocationClientOption设置LocationClient相关参数
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all");
        option.setCoorType("bd09ll");//设置坐标类型
        // The scan span is in milliseconds, so the client reports a fix about every 3 seconds
        // until stopLocation stops it.
        option.setScanSpan(3000);  
        option.disableCache(false);  
        option.setPriority(2);
        locationClient.setLocOption(option);			//设置locationClient参数
        locationClient.start();							//开始定位SDK定位
        locationClient.requestLocation(); // 请求定位
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放地理编码检索实例，当地图使用完毕后，请务必调用destroy()方法释放地理编码检索实例
        geoCoder.destroy();   
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理  
        mapView.onDestroy();  
        // A client still waiting for a fix stops with the screen.
        stopLocation();
	}


	  @Override  
	    protected void onPause() {  
	        super.onPause();  
	        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理  
	        mapView.onPause();  
	    }  
	  
	    @Override  
	    protected void onResume() {  
	        super.onResume();  
	        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理  
	        mapView.onResume();  
	    } 
	    
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		//异步，海量查询结果均从此通知发出
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Removes the overlays left by an earlier result before the new ones are added.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_global_butten_map)));

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));  //设置地图位置
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);
        // These two fields are the destination that openNavigation routes to.
        latitude = result.getLocation().latitude;
        longitude = result.getLocation().longitude;
        
    	LatLng position = new LatLng(latitude,longitude);  
        // A second marker at the same point uses the preloaded icon and zIndex 9. It is kept in
        // the marker field because its position anchors the label below.
        MarkerOptions markerOptions = new MarkerOptions().position(position).icon(markerIcon).zIndex(9);  
        marker = (Marker) (baiduMap.addOverlay(markerOptions));  
           
        // The button only serves as a label showing the address; no click listener is set on it
        // here.
        final Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.location_tip_bg); //设置背景
        button.setText(address); //显示地址信息
        button.setTextColor(getResources().getColor(R.color.black));  //设置地址信息字体颜色
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        final LatLng markerPosition = marker.getPosition();  
        final Point screenPoint = baiduMap.getProjection().toScreenLocation(markerPosition);  //Projection接口用于屏幕坐标系统像素坐标与经纬度坐标系统XY坐标之间的坐标转换
        // The label is lifted 47 screen pixels above the marker. The point is projected to pixels,
        // y is reduced because screen y grows downward, and the result is projected back. For
        // example, a marker drawn at (300, 800) gives a label anchored at (300, 753).
        screenPoint.y -= 47;
        LatLng windowPosition = baiduMap.getProjection().fromScreenLocation(screenPoint);
        infoWindow = new InfoWindow(button, windowPosition, null);  
        baiduMap.showInfoWindow(infoWindow);
        baiduMap.setOnMarkerClickListener(          //添加覆盖物的默认监听
                new MarkerClickListener(this)
        );
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		//异步，海量查询结果均从此通知发出
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_global_butten_map)));
        baiduMap.setMapStatus(MapStatusUpdateFactory
                .newLatLng(result.getLocation()));
        Toast.makeText(this, result.getAddress(),
                Toast.LENGTH_LONG).show();		

	}
	
	public final void stopLocation(){  
        // The client is set to null after stopping, so a second call does nothing; a client that
        // was never started is left as it is.
        if(locationClient != null && locationClient.isStarted()){  
            locationClient.stop(); //销毁定位  
            locationClient = null;  
        }  
    }  
	
	/**
	 * Hands the route from the start coordinates to the geocoded destination to the map app, and
	 * falls back to the web version when the app cannot navigate.
	 */
	public final void openNavigation(){
	        // Exactly 0, 0 is the unset value of both fields, so it stands for having no geocoded
	        // destination.
	        if (latitude == 0 && longitude == 0) {
	            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	            return;
	        }
	        //设置起点，以及起点名字  
	        LatLng start = new LatLng(startLatitude,startLongitude);  
	        //设置终点，以及终点名字  
	        LatLng end = new LatLng(latitude,longitude);  
	        NaviPara para = new NaviPara();  
	        para.startPoint = start;  
	        para.startName = "从这里开始";  
	        para.endPoint = end;  
	        para.endName = "到这里结束";  
	        try {  
	        	BaiduMapNavigation.openBaiduMapNavi(para, this);//打开百度地图  
	        } catch (BaiduMapAppNotSupportNaviException e) {  
	            e.printStackTrace();  
	            // The web fallback gets a fresh parameter object holding only the two points,
	            // without the start and end names.
	            NaviPara webPara = new NaviPara();  
	            webPara.startPoint = start;  
	            webPara.endPoint = end;  
	            BaiduMapNavigation.openWebBaiduMapNavi(webPara, this);//打开浏览器  
	        }  
	    } 
	
}
