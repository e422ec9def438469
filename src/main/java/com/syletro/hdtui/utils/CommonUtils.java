/*
 * Static helpers: parsing and comparing "yyyy-MM-dd HH:mm" time strings and rendering them as
 * Chinese relative times, reading manifest meta-data, sizing dialogs, pre-measuring views,
 * throttling rapid clicks, checking phone numbers and keeping a bind flag. saveBindFlag and
 * isBound share the "bind_flag" entry in the default SharedPreferences, and isDoubleClick keeps
 * its last click time in static state.
 */
package com.syletro.hdtui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syletro.hdtui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
	/**
	 * One shared instance, used only by compareDateStrings; the parsers below are per thread.
	 */
	public static DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private static final ThreadLocal<SimpleDateFormat> dateTimeParser = new DateFormatThreadLocal();
	private static final ThreadLocal<SimpleDateFormat> dateFormatter = new DateFormatter();

	public static String statusText="";

	// 比较两个一般的时间字符串
	/**
	 * dateStr1在dateStr2之前返回 负数，等价返回0,dateStr1在dateStr2之后返回 正数
	 */
	public static int compareDateStrings(String dateStr1, String dateStr2) {
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		// If a string fails to parse, its calendar keeps the current time from getInstance, so
		// that side is compared against now.
		try {
			calendar1.setTime(dateTimeFormat.parse(dateStr1));
			calendar2.setTime(dateTimeFormat.parse(dateStr2));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		return calendar1.compareTo(calendar2);
	}

	/**
	 * Return a property String from the application's meta-data
	 */
	public static String getMetaDataString(final Context context,
			final String key) {
		if (context == null || key == null)
			return null;

		try {
			// Returns null when the package is not found, it has no meta-data bundle, or the key
			// is absent or not a string.
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			Bundle meta = null;
			if (appinfo != null) {
				meta = appinfo.metaData;
			}
			if (meta != null) {
				return meta.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return null;
	}

	public static void setDialogLayout(Dialog dialog, Context context,
			double x, double y, boolean isMax, int gravity) {
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		// With isMax the dialog gets the full screen width and y times its height, plus the
		// animation; otherwise only the width changes, to x times the screen width, e.g. 1080
		// pixels with x = 0.8 gives 864.
		if (isMax) {
			p.width = d.getWidth(); // 宽度
			p.height = (int) (d.getHeight() * y); // 高度为屏幕高度的y倍
			window.setWindowAnimations(R.style.dialogstyle); //添加window动画样式

		} else
			p.width = (int) (d.getWidth() * x); // 宽度

	}

	public static void saveBindFlag(final Context context,
			final boolean isBind) {
		// Only "ok" is read back as bound by isBound, in any case; a missing key reads as "" and
		// so as not bound.
		final String bind = isBind ? "ok" : "not";
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bind_flag", bind);
		editor.commit();
	}

	// 预先测量View的尺寸
	public static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so a non-negative layout width is measured EXACTLY
		// and MATCH_PARENT or WRAP_CONTENT widths are unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/** 最后一次点击的时间 */
	private static long lastClickTime;

	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A true result leaves lastClickTime unchanged, so the 500 ms window runs from the last
		// click that returned false: clicks at 0, 300 and 600 ms give false, true, false.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isBound(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		final String bindFlag = prefs.getString("bind_flag", "");
		return "ok".equalsIgnoreCase(bindFlag);
	}

	/**
	 * 是否是空字符串，包括空格，Tab，\r,\n 符号
	 */
	public static boolean isBlank(String value) {
		if (value == null || "".equals(value))
			return true;

		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}

		return true;
	}

	/**
	 * 格式成中文的几天前格式
	 */
	public static String formatTimeAgo(String value) {

		// Text that doesn't parse as "yyyy-MM-dd HH:mm" gives "Unknown".
		Date date = parseDate(value);
		if (date == null)
			return "Unknown";
		Calendar now = Calendar.getInstance();
		String nowDate = dateFormatter.get().format(now.getTime());
		String otherDate = dateFormatter.get().format(date);
		long timeSpend = now.getTimeInMillis() - date.getTime();

		if (nowDate.equals(otherDate)) {// 同一天
			// Whole hours are floored, and under an hour whole minutes with a floor of 1, so 90
			// minutes gives "1小时前" and 30 seconds gives "1分钟前".
			int hour = (int) (timeSpend / (1000 * 60 * 60));
			if (hour == 0) {// 一个小时内
				long min = Math.max(timeSpend / (1000 * 60), 1);
				return min + "分钟前";
			} else {
				return hour + "小时前";
			}
		} else {
			// Day numbers are local epoch milliseconds (the zone's offset added) divided by
			// 86,400,000, so they count the same local dates as compared above.
			long nowDay = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / (1000 * 60 * 60 * 24);
			long otherDay = (date.getTime() + now.getTimeZone().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
			int dayspan = (int) (nowDay - otherDay);

			if (dayspan == 0) {// 同一天
				int hour = (int) (timeSpend / (1000 * 60 * 60));
				if (hour == 0) {// 一个小时内
					long min = Math.max(timeSpend / (1000 * 60), 1);
					return min + "分钟前";
				} else {
					return hour + "小时前";
				}
			} else if (dayspan == 1) {// 前一天
				return "昨天";
			} else if (dayspan == 2) {
				return "前天";
			} else if (dayspan > 2 && dayspan <= 10) {
				return dayspan + "天前";
			} else if (dayspan > 10) {
				return dateFormatter.get().format(date);
			}
		}

		// Reached only when dayspan is negative, that is, a time on a later day than now.
		return "";
	}

	public static boolean isMobileNumber(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	private static Date parseDate(String date) {
		try {
			return dateTimeParser.get().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

}
