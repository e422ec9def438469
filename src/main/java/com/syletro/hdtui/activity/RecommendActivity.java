/*
 * Shows nine tappable entries, and each one opens a fixed https link with an ACTION_VIEW intent.
 * onCreate binds every entry to the single onClick, which first checks that a network is available
 * and otherwise shows a toast. The result code is set to 8 at the start, so a caller that started
 * this screen for a result receives 8 when it closes.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syletro.hdtui.R;
import com.syletro.hdtui.utils.NetworkUtils;

public class RecommendActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout damaiLayout;
	private LinearLayout baiduLayout;
	private LinearLayout meituanLayout;
	private LinearLayout xuyuanLayout;
	private LinearLayout dazhongLayout;
	private LinearLayout tiantianLayout;
	private LinearLayout aiyaLayout;
	private LinearLayout feiyuLayout;
	private LinearLayout xiayigeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		setTitle(R.drawable.tuijian_top_tittjle);
		// setResult only records the code; the caller receives it when the activity finishes.
		setResult(8);
		// These ids must exist in activity_recommend; otherwise findViewById returns null and the
		// setOnClickListener calls below throw.
		damaiLayout = (LinearLayout) findViewById(R.id.ly_damai);
		baiduLayout = (LinearLayout) findViewById(R.id.ly_baidu);
		meituanLayout = (LinearLayout) findViewById(R.id.ly_meituan);
		xuyuanLayout = (LinearLayout) findViewById(R.id.ly_xuyuan);
		dazhongLayout = (LinearLayout) findViewById(R.id.ly_dazhong);
		tiantianLayout = (LinearLayout) findViewById(R.id.ly_tiantian);
		aiyaLayout = (LinearLayout) findViewById(R.id.ly_aiya);
		feiyuLayout = (LinearLayout) findViewById(R.id.ly_feiyu);
		xiayigeLayout = (LinearLayout) findViewById(R.id.ly_xiayige);
		// All nine entries share this activity as their listener, and onClick tells them apart by
		// view id.
		damaiLayout.setOnClickListener(this);
		baiduLayout.setOnClickListener(this);
		meituanLayout.setOnClickListener(this);
		xuyuanLayout.setOnClickListener(this);
		dazhongLayout.setOnClickListener(this);
		tiantianLayout.setOnClickListener(this);
		aiyaLayout.setOnClickListener(this);
		feiyuLayout.setOnClickListener(this);
		xiayigeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a network no entry opens, and only the toast appears.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// The intents are not checked before startActivity, so a device with no app for an
			// https link throws ActivityNotFoundException.
			switch (v.getId()) {
			// Most of these links point straight at .apk files, so whichever app handles the link
			// receives the file address directly.
			case R.id.ly_aiya:
				Intent aiyaIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://s.51aiya.com/content/down/aiya14100150.apk"));
				startActivity(aiyaIntent);
				break;
			case R.id.ly_baidu:
				Intent baiduIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://gdown.baidu.com/data/wisegame/07bab19ec307350c/baidutuangou_22.apk"));
				startActivity(baiduIntent);
				break;
			case R.id.ly_damai:
				Intent damaiIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://gdown.baidu.com/data/wisegame/8a265ee74173d349/damai_40201.apk"));
				startActivity(damaiIntent);
				break;
			case R.id.ly_dazhong:
				Intent dazhongIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://gdown.baidu.com/data/wisegame/092c0b1b03e69ba4/DianPing_660.apk"));
				startActivity(dazhongIntent);
				break;
			case R.id.ly_feiyu:
				Intent feiyuIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://gdown.baidu.com/data/wisegame/498d530481625ed8/feiyu_306100.apk"));
				startActivity(feiyuIntent);
				break;
			case R.id.ly_meituan:
				Intent meituanIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://gdown.baidu.com/data/wisegame/7426244f9add271a/meituan_161.apk"));
				startActivity(meituanIntent);
				break;
			case R.id.ly_tiantian:
				Intent tiantianIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.mobeehome.com/pro/s/hfr40_ttccc.apk"));
				startActivity(tiantianIntent);
				break;
			// Unlike the other entries, this link has no .apk ending.
			case R.id.ly_xiayige:
				Intent xiayigeIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://s.app818.cn/platformskip/689"));
				startActivity(xiayigeIntent);
				break;
			case R.id.ly_xuyuan:
				Intent xuyuanIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.mmzzb.com/download/mmzzb.apk"));
				startActivity(xuyuanIntent);
				break;
			}
		} else {
			showToast("请检查网络连接");
		}

	}

}
