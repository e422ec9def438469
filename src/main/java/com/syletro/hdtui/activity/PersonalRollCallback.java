/*
 * Fills the user's registration list from one server page: page 1 clears the adapter and stops the
 * refresh, later pages append, and a null reply stops the refresh with a toast. In every case the
 * no-data layout is set as the list's empty view.
 */
package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.utils.AppUtils;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

//结果信息回调
final class PersonalRollCallback implements ResultCallback {
	final PersonalRollActivity activity;
	/**
	 * 1 means first page or refresh; anything else appends.
	 */
	private final int pageType ;
    
    PersonalRollCallback(PersonalRollActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }
   
    @Override
    public final void onResult(Object result) {
        activity.dismissLoadingDialog();
        Log.i("info", String.valueOf(result));
        if (result != null) {
            if (this.pageType == 1) {
                activity.adapter.clear();
                activity.listView.stopRefresh();
            }
            activity.listView.setRefreshTime(AppUtils.getCurrentTime());
            Gson gson = new Gson();
            Bean<RollInfo> bean = gson.fromJson(result.toString(), new PersonalRollTypeToken(this).getType());
            if (bean.getResult().size()!= 0) {
                activity.adapter.addItems(bean.getResult());
            } else if (this.pageType == 1) {
                bean.getResult().size();
            }
        } else {
            activity.listView.stopRefresh();
            activity.app.showToast("访问失败，请重试");
        }
        // Set even on failure, so a list left empty shows the no-data layout.
        activity.listView.setEmptyView(activity.noDataLayout);
    }
}
