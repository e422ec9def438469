/*
 * Fills the list of events the user has taken part in from one server page. Page 1 clears the
 * adapter and ends the pull-to-refresh; each reply then sets the hint and refresh time, parses the
 * events and appends them, and an empty first page hides the list behind a no-data message. A null
 * reply stops refreshing and shows a toast.
 */
package com.syletro.hdtui.activity;

import android.util.Log;
import android.view.View;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

//结果信息回调
final class PersonalAttendCallback implements ResultCallback {
	
	final PersonalAttendActivity activity;
	/**
	 * 1 marks a first-page load or refresh; other values append.
	 */
	private final int pageType ;
    
    PersonalAttendCallback(PersonalAttendActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }
   
    @Override
    public final void onResult(Object result) {
        activity.dismissLoadingDialog();
        Log.i("info", String.valueOf(result) + "result");
        if (result != null) {
            if (this.pageType == 1) {
                activity.adapter.clear();
                activity.listView.stopRefresh();
            }
            activity.listView.setHintText("为让您获得更加完美的界面体验，暂只展示部分参与的活动，请悉知：");
            activity.listView.setRefreshTime(AppUtils.getCurrentTime());
            Gson gson = new Gson();
            Bean<HomeInfo> bean = gson.fromJson(result.toString(), new PersonalAttendTypeToken(this).getType());
            // An empty later page leaves the list as it is.
            if (bean.getResult().size()!= 0) {
                activity.adapter.addItems(bean.getResult());
            } else {
                if (this.pageType == 1 && bean.getResult().size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.emptyTitleView.setText("您还没有参与的活动记录！");
                    activity.emptyContentView.setText("赶快去看看有什么有趣的活动吧！");
                }
            }
        } else {
            activity.listView.stopRefresh();
            activity.app.showToast("访问失败，请重试");
        }
    }
}
