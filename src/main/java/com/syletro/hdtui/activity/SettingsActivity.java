/*
 * Settings screen offering feedback, about, cache size display and clearing, a version check with
 * an update dialog, and logout. The intent's "tag" (1 shows the new-version marker) and
 * "updateInfo" are read once in onCreate. The server version in updateInfo is later compared with
 * the installed versionCode. onResume recomputes the shown size and the logout entry's visibility
 * each time the screen returns. Logout is confirmed in a dialog whose buttons use separate
 * listener classes, and signOut posts to auth/signout with a SettingsLogoutCallback.
 */
package com.syletro.hdtui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.model.UpdateInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置
 */
public class SettingsActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	// 意见反馈
	private TextView feedbackView;
	// 关于
	private TextView aboutView;
	// 检查版本
	private TextView versionView;
	// 清楚数据
	private TextView cacheSizeView;
	// 新版本检测布局
	private LinearLayout checkVersionLayout;
	// 清楚数据
	private LinearLayout clearLayout;
	// 新版本提醒
	private ImageView newVersionIcon;
	// 退出登录
	TextView logoutView;
	// 是否弹出新版本提醒
	private int fromTag;
	// 更新信息
	private UpdateInfo updateInfo;
	/**
	 * Only created by the version-check tap. The btn_sure and btn_cancel cases in onClick are
	 * reached only through this dialog's buttons.
	 */
	public Dialog updateDialog;
	Dialog logoutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle(R.drawable.title_setting);

		fromTag = getIntent().getIntExtra("tag", 0);
		updateInfo = (UpdateInfo) getIntent()
				.getSerializableExtra("updateInfo");

		((ImageView) findViewById(R.id.img_right_cut)).setVisibility(View.GONE);

		feedbackView = (TextView) findViewById(R.id.tvFeedBack);
		aboutView = (TextView) findViewById(R.id.tvAbout);
		versionView = (TextView) findViewById(R.id.tvCheckVersionCode);
		cacheSizeView = (TextView) findViewById(R.id.tvClearCode);
		checkVersionLayout = (LinearLayout) findViewById(R.id.lvCheckVersion);
		clearLayout = (LinearLayout) findViewById(R.id.lvClear);
		newVersionIcon = (ImageView) findViewById(R.id.iv_new_version);
		logoutView = (TextView) findViewById(R.id.tvLoginOut);

		aboutView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);

		// 是否弹出版本提示
		if (fromTag == 1) {
			newVersionIcon.setVisibility(View.VISIBLE);
		} else {
			newVersionIcon.setVisibility(View.GONE);
		}

		// 当前版本
		try {
			// Shows the installed versionName; a lookup failure only logs and leaves the text as
			// in the layout.
			versionView.setText(""
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsActivity");
	}

	@Override
	public void onResume() {
		super.onResume();

		long size = 0;
		// Only the files directory is measured, although clearing also deletes the cache
		// directory.
		size += FileUtils.getDirSize(getFilesDir());

		if (size > 0) {

			// "#.00" keeps two decimals. For example, 1536 bytes gives 1536 / 1024 = 1.5, shown as
			// "1.50KB". 512 bytes gives "512.00B". Thresholds are 1024, 2^20 and 2^30 bytes.
			DecimalFormat df = new DecimalFormat("#.00");
			String sizeStr = "";
			if (size < 1024) {
				sizeStr = df.format((double) size) + "B";
			} else if (size < 1048576) {
				sizeStr = df.format((double) size / 1024) + "KB";
			} else if (size < 1073741824) {
				sizeStr = df.format((double) size / 1048576) + "MB";
			} else {
				sizeStr = df.format((double) size / 1073741824) + "G";
			}

			cacheSizeView.setText("" + sizeStr);
		} else {
			cacheSizeView.setText("");
		}

		app = (ApplicationEx) context.getApplicationContext();

		// The logout entry is shown for any uid other than "".
		if (!("").equals(app.getUserInfo().getUid())) {
			logoutView.setVisibility(View.VISIBLE);
		} else {
			logoutView.setVisibility(View.GONE);
		}

		MobclickAgent.onPageStart("SettingsActivity");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// 确定
			newVersionIcon.setVisibility(View.GONE);
			// Hides the new-version marker, then opens the update's app URL with ACTION_VIEW
			// before closing the dialog.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo
					.getAppUrl()));
			startActivity(intent);
			updateDialog.dismiss();
			break;

		case R.id.btn_cancel:
			// 取消
			updateDialog.dismiss();
			break;
		case R.id.tvFeedBack:
			// 意见反馈
			if (NetworkUtils.isNetworkAvailable(context)) {
				MobclickAgent.onEvent(context, "tvFeedBackBtn");
				Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
				startActivity(feedbackIntent);
			} else {
				app.showToast("请检查网络连接");
			}

			break;
		case R.id.tvAbout:
			// 关于
			MobclickAgent.onEvent(context, "tvAboutBtn");
			Intent aboutIntent = new Intent(context, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.lvClear:
			// 清除
			dbUtils.clearSearchHistory();
			dbUtils.clearHistory();
			File[] cacheFiles = getCacheDir().listFiles();
			for (File file : cacheFiles) {
				file.delete();
			}
			for (File file : getFilesDir().listFiles()) {
				file.delete();
			}
			app.showToast("清除缓存成功");
			cacheSizeView.setText("");

			break;
		case R.id.lvCheckVersion:
			// 检测版本
			MobclickAgent.onEvent(context, "tvSettingBtn");
			try {
				// The dialog appears only when the server's verCode is greater than the installed
				// one. For example, 12 against 11 shows it, and 11 against 11 toasts that the app
				// is current.
				if (updateInfo.getVerCode() > context
						.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionCode) {

					updateDialog = new Dialog(context, R.style.dialog);
					updateDialog.setCancelable(true);
					updateDialog.setCanceledOnTouchOutside(true);
					updateDialog.setContentView(R.layout.dialog_update);

					Button sureButton = (Button) updateDialog
							.findViewById(R.id.btn_sure);
					Button cancelBt = (Button) updateDialog
							.findViewById(R.id.btn_cancel);
					TextView versionTextView = (TextView) updateDialog
							.findViewById(R.id.tvVersionName);

					// 显示版本号
					versionTextView.setText("检测到了最新版本"
							+ updateInfo.getVersion());
					// The dialog's buttons reuse this activity's onClick, where btn_sure and
					// btn_cancel are handled.
					sureButton.setOnClickListener(this);
					cancelBt.setOnClickListener(this);
					updateDialog.show();

				} else {
					app.showToast("当前版本为最新版");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tvLoginOut:
			// 退出登录
			logoutDialog = new Dialog(context, R.style.dialog);
			logoutDialog.setCancelable(true);
			logoutDialog.setCanceledOnTouchOutside(true);
			logoutDialog.setContentView(R.layout.dialog_loginout);

			Button loginOutBt = (Button) logoutDialog
					.findViewById(R.id.btn_loginout);
			Button cancelLoginOutBt = (Button) logoutDialog
					.findViewById(R.id.btn_cancel_loginout);
			loginOutBt.setOnClickListener(new SettingsLogoutClickListener(
					this));
			cancelLoginOutBt.setOnClickListener(new SettingsDismissClickListener(
					this));
			logoutDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出
	 */
	public final void signOut() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The device IMEI is the only parameter sent with the sign-out request.
		params.add(new BasicNameValuePair("", app.getIMEI()));

		showMessageDialog("正在退出账号");

		// Uses the urls string resource as the base rather than baseUrl, and posts without the
		// authenticated variant that the search screen uses.
		String url = getResources().getString(R.string.urls);

		HttpUtils.post(context, url + "auth/signout", params,
				new SettingsLogoutCallback(this));
	}

}
