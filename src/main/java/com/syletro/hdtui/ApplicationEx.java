/*
 * Android application object that, once onCreate has run, acts as the process-wide holder of
 * shared services and state. onCreate records the instance and routes uncaught exceptions here. It
 * then builds one thread-safe HTTP client, sets up the image loader, database helper and telephony
 * service, and indexes the city list from a resource array. Location fixes arrive through
 * LocationReceiver into the public latitude and longitude fields, which RegisterDeviceTask sends
 * to the server. That task stores an id and token in the "accu_token" preferences, and getWithAuth
 * and postWithAuth read them to sign requests.
 */
package com.syletro.hdtui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syletro.hdtui.activity.AppConfig;
import com.syletro.hdtui.db.DatabaseHolder;
import com.syletro.hdtui.db.JellySQLiteOpenHelper;
import com.syletro.hdtui.model.City;
import com.syletro.hdtui.model.SessionInfo;
import com.syletro.hdtui.model.UserInfo;
import com.syletro.hdtui.utils.request.HashAlgorithm;
import com.syletro.hdtui.utils.request.RequestFactory;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApplicationEx extends FrontiaApplication implements
		Thread.UncaughtExceptionHandler {

	/**
	 * Assigned at the start of onCreate and read directly by RegisterDeviceTask; null until then.
	 */
	static ApplicationEx instance;

	/**
	 * Filled once in onCreate and kept in the resource's order; sectionPositions and
	 * titlePositions index into this list.
	 */
	private List<City> cities;
	private List<String> sectionTitles;
	private List<Integer> sectionPositions;
	private Map<String, Integer> titlePositions;
	private Map<String, List<City>> cityMap;

	/**
	 * Only ever set through setCity; null until someone calls it.
	 */
	private String city;

	/**
	 * 保存登录信息
	 */
	private UserInfo userInfo;

	/**
	 * Built in onCreate; its connection manager is shut down by onLowMemory and onTerminate, but
	 * the field keeps pointing at the same client.
	 */
	private HttpClient httpClient;
	private DatabaseHolder cacheDb;
	private TelephonyManager telephonyManager;
	/**
	 * Stays 0.0 until LocationReceiver copies in the first non-null fix.
	 */
	public double longitude;
	public double latitude;

	private AppConfig config = null;

	public List<SessionInfo> sessions = new ArrayList<SessionInfo>();

	/*************** Location ***************/

	LocationClient locationClient = null;
	/**
	 * One listener for the whole app, registered again on every new LocationClient that
	 * registerDevice creates.
	 */
	BDLocationListener locationListener = new LocationReceiver(this);

	/*************** Location - END ***************/

	private void closeConnections() {
		// finally close connection
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Reads the versionName of this app's own package; throws NameNotFoundException if the package
	 * manager can't find it.
	 */
	public static String getAppVersion(Context context)
			throws PackageManager.NameNotFoundException {
		PackageInfo pi = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return pi.versionName;
	}

	public final AppConfig getConfig() {
		return config;
	}

	/**
	 * The one client that HttpUtils and RegisterDeviceTask share; null before onCreate.
	 */
	public final HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Returns "" when the lookup throws, e.g. before onCreate has set telephonyManager; a null
	 * from getDeviceId itself is passed through.
	 */
	public final String getIMEI() {
		String deviceId = "";
		try {
			deviceId = this.telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	public final String getCity() {
		return city;
	}
	
	/**
	 * A null argument only drops the in-memory copy and leaves the stored values alone, so the
	 * next getUserInfo rebuilds the user from "user_info".
	 */
	public final void saveUserInfo(UserInfo userInfo) {
		//保存
		if (userInfo != null) {
			SharedPreferences preferences = getSharedPreferences("user_info",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("uid", userInfo.getUid());
			editor.putString("avatar", userInfo.getAvatar());
			editor.putString("nickName", userInfo.getNickName());
			editor.putString("sex", userInfo.getSex());
			// commit writes synchronously, so the values are on disk before the in-memory field is
			// replaced.
			editor.commit();
		}
		this.userInfo = userInfo;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * Each call stops the previous LocationClient, creates a new one and starts another
	 * registration thread.
	 */
	public final void registerDevice(String baiduUserId, String baiduChannelId) {
		// Stops and drops the old client only if it was started; in either case a new client
		// replaces it.
		stopLocation();
		// 定位相关服务初始化，启用定位
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this.locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// Requests repeat every 3 s until LocationReceiver calls stopLocation after a fix with a
		// non-zero longitude.
		option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
		option.disableCache(false);
		option.setPriority(2); // 设置优先级
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
		// 启动线程
		Thread thread = new Thread(new RegisterDeviceTask(this, baiduUserId, baiduChannelId));
		thread.start();
		
	}

	/**
	 * Overwrites the app-private file with the serialized object; returns true only if writeObject
	 * and flush both finished, and any failure is printed and yields false.
	 */
	public final boolean saveObject(Serializable ser, String file) {
		boolean result = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failed or null oos (when opening failed)
			// still lets fos be closed.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Signs a GET for url against R.string.test_url with the stored id and token using SHA-256,
	 * and returns the request's string form. It returns null if anything throws. When no token is
	 * stored, it first starts registerDevice with the ids from the "push" preferences. The signing
	 * still uses the id and token read before that call.
	 */
	public final String getWithAuth(String url) {
		com.syletro.hdtui.utils.request.SignedRequest signedRequest = null;
		try {
			SharedPreferences preferences = getSharedPreferences("accu_token",
					MODE_PRIVATE);
			String accuToken = preferences.getString("token", "");
			String accuID = preferences.getString("id", "");
			// getString falls back to "", so this branch runs when no token has been stored yet.
			if ("".equals(accuToken) || accuToken == null) {
				SharedPreferences pushPreferences = getSharedPreferences("push",
						MODE_PRIVATE);
				String userId = pushPreferences.getString("userId", "");
				String channelId = pushPreferences.getString("channelId", "");
				registerDevice(userId, channelId);
				signedRequest = RequestFactory
						.create("GET", url, getResources().getString(R.string.test_url)).withCredentials(accuID, accuToken,
								HashAlgorithm.SHA_256).build().sign();
				Log.i("info", signedRequest.toString());
			} else {
				signedRequest = RequestFactory
						.create("GET", url, getResources().getString(R.string.test_url)).withCredentials(accuID, accuToken,
								HashAlgorithm.SHA_256).build().sign();
				Log.i("info", signedRequest.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (null != signedRequest) ? signedRequest.toString() : null;
	}

	/**
	 * Same flow as getWithAuth but builds a POST and logs nothing.
	 */
	public final String postWithAuth(String url) {
		com.syletro.hdtui.utils.request.SignedRequest signedRequest = null;
		try {
			SharedPreferences preferences = getSharedPreferences("accu_token",
					MODE_PRIVATE);
			String accuToken = preferences.getString("token", "");
			String accuID = preferences.getString("id", "");
			if ("".equals(accuToken) || accuToken == null) {
				SharedPreferences pushPreferences = getSharedPreferences("push",
						MODE_PRIVATE);
				String userId = pushPreferences.getString("userId", "");
				String channelId = pushPreferences.getString("channelId", "");
				registerDevice(userId, channelId);
				signedRequest = RequestFactory
						.create("POST", url, getResources().getString(R.string.test_url)).withCredentials(accuID, accuToken,
								HashAlgorithm.SHA_256).build().sign();
			} else {
				signedRequest = RequestFactory
						.create("POST", url, getResources().getString(R.string.test_url)).withCredentials(accuID, accuToken,
								HashAlgorithm.SHA_256).build().sign();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (null != signedRequest) ? signedRequest.toString() : null;
	}

	public final List<City> getCities() {
		return cities;
	}

	public final void showToast(String content) {
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized ApplicationEx getInstance() {
		return ApplicationEx.instance;
	}

	/**
	 * Returns null when the file is absent or can't be read. A file is deleted only on
	 * InvalidClassException, so a stale class format is read once and then, because the file is
	 * gone, returns null straight away; other failures keep the file.
	 */
	public final Serializable loadObject(String file) {

		if (!getFileStreamPath(file).exists())
			return null;
		Serializable ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			ser = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return ser;
	}

	public final List<String> getSectionTitles() {
		return sectionTitles;
	}

	public final Map<String, List<City>> getCityMap() {
		return cityMap;
	}

	public final List<Integer> getSectionPositions() {
		return sectionPositions;
	}

	public final Map<String, Integer> getTitlePositions() {
		return titlePositions;
	}

	/**
	 * Nulls the field only when the client was started, so registerDevice builds a fresh one next
	 * time.
	 */
	public final void stopLocation() {
		if (this.locationClient != null && this.locationClient.isStarted()) {
			this.locationClient.stop();
			this.locationClient = null;
		}
	}
	
	/**
	 * Never returns null: with nothing in memory it builds a UserInfo from "user_info", with ""
	 * for every missing key, which is what follows clearUserInfo.
	 */
	public final UserInfo getUserInfo() {
		if (userInfo == null) {
			SharedPreferences preferences = getSharedPreferences("user_info",
					MODE_PRIVATE);
			userInfo = new UserInfo();
			userInfo.setUid(preferences.getString("uid", ""));
			userInfo.setAvatar(preferences.getString("avatar", ""));
			userInfo.setNickName(preferences.getString("nickName", ""));
			userInfo.setSex(preferences.getString("sex", ""));
		}
		return this.userInfo;
	}
	
	public final void clearUserInfo() {
		SharedPreferences preferences = getSharedPreferences("user_info",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in the "user_info" file, not only the four that saveUserInfo writes.
		editor.clear();
		editor.commit();
		userInfo = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance works for anything called during the rest of setup.
		instance = this;
		SDKInitializer.initialize(this);
		// Replaces the default handler for every thread, so any uncaught exception ends in
		// uncaughtException below.
		Thread.setDefaultUncaughtExceptionHandler(this);

		Log.d(ApplicationEx.class.getSimpleName(), "createHttpClient()...");

		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// A thread-safe manager lets the registration thread and other callers share this one
		// client concurrently.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		httpClient = new DefaultHttpClient(manager, params);

		config = AppConfig.getInstance();

		// Create global configuration and initialize ImageLoader with this
		// configuration
		Context applicationContext = getApplicationContext();
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(
				applicationContext)
				.denyCacheImageMultipleSizesInMemory().writeDebugLogs()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(imageConfig);

		this.database = new JellySQLiteOpenHelper(this);
		this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// 城市列表: each "letter,city" of R.array.cities; a letter's first city starts its section
		cities = new ArrayList<City>();
		sectionTitles = new ArrayList<String>();
		sectionPositions = new ArrayList<Integer>();
		titlePositions = new HashMap<String, Integer>();
		cityMap = new HashMap<String, List<City>>();
		// Example: lines "A,Anshan", "A,Anyang", "B,Beijing" give cities [Anshan, Anyang,
		// Beijing], sectionTitles [A, B], sectionPositions [0, 2] and titlePositions {A=0, B=2}. A
		// letter that comes back after another section joins its list in cityMap, but its section
		// position stays at its first occurrence. A line without a comma throws
		// ArrayIndexOutOfBoundsException and aborts onCreate.
		for (String line : getResources().getStringArray(R.array.cities)) {
			City city = new City();
			// Only the first two comma-separated fields are used; anything after a second comma is
			// dropped.
			city.setFirstLetter(line.split(",")[0]);
			city.setName(line.split(",")[1]);
			if (!cityMap.containsKey(city.getFirstLetter())) {
				titlePositions.put(city.getFirstLetter(), cities.size());
				sectionPositions.add(cities.size());
				sectionTitles.add(city.getFirstLetter());
				cityMap.put(city.getFirstLetter(), new ArrayList<City>());
			}
			cityMap.get(city.getFirstLetter()).add(city);
			cities.add(city);
		}
	}

	public JellySQLiteOpenHelper database;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Shuts down pooled connections; httpClient itself stays assigned.
		closeConnections();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		closeConnections();
		if (cacheDb != null && cacheDb.isDatabaseOpen()) {
			cacheDb.closeDatabase();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.i("BaseFragmentActivity", "uncaughtException");
		ex.printStackTrace();
		String msg = "\"活动推\"偷懒了，正在为您重启";
		try {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} finally {
			System.exit(0);
		}
	}
}
