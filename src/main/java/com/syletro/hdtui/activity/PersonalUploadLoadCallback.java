package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

/**
 * Parses one page of the user's uploads as Bean<HomeInfo> and feeds the activity's adapter, showing
 * the list again once it has rows. A null result ends a pull-to-refresh and shows a retry message.
 */
final class PersonalUploadLoadCallback implements ResultCallback {
	final PersonalUploadActivity activity;
	private final int loadMode;

	PersonalUploadLoadCallback(PersonalUploadActivity activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public final void onResult(Object result) {
		// Dismissed before any branch, so the loading dialog closes on failure too.
		activity.dismissLoadingDialog();
		if (result != null) {
			// load mode 1 is a refresh: the old items are dropped first
			if (loadMode == 1) {
				activity.adapter.clear();
				activity.listView.stopRefresh();
			}
			activity.listView
					.setRefreshTime(AppUtils.getCurrentTime());
			Bean<HomeInfo> bean = new Gson()
					.fromJson(result.toString(),
							new PersonalUploadTypeToken(this).getType());
			if (bean.getResult().size() != 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.adapter.addItems(bean.getResult());
			} else if (loadMode == 1 && bean.getResult().size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.emptyTitleView.setText("居然木有内容！");
				activity.emptyContentView.setText("发布一个活动试试");
			}
		} else {
			activity.listView.stopRefresh();
			activity.app.showToast("访问失败，请重试");
		}
	}
}
