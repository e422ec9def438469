/*
 * Applies the home screen's network response. A non-null result is parsed into a Bean of HomeInfo
 * and then leads to one of three outcomes: a reload without a city, showing and caching the items,
 * or the failure view. A null result means the request failed. In that case the rows stored in the
 * controller's database fill the banner, or the failure view appears when none are stored.
 * Progress is dismissed first in every case.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

final class HomeResultCallback implements ResultCallback {
    final HomeViewController controller;

    HomeResultCallback(HomeViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object result) {
        Log.i("info", "result:" + result);
        controller.dismissProgress();
        if (result != null) {
            // The TypeToken subclass keeps the Bean<HomeInfo> argument, so Gson builds HomeInfo
            // objects instead of generic maps.
            Type type = new HomeBeanType(this).getType();
            Gson gson = new Gson();
            Bean<HomeInfo> bean = gson.fromJson(result.toString(), type);
            // This branch runs when a city is set but the server returns an empty list. The city
            // is cleared in the label, the field and the "city" preference, and events load again.
            // Because city is now empty, the reloaded response cannot take this branch a second
            // time.
            if (null != bean.getResult() && !"".equals(controller.city) && bean.getResult().size() == 0) {
                controller.cityText.setText("");
                controller.city = "";
                SharedPreferences preferences = controller.getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
                preferences.edit().putString("city", "").commit();
                controller.loadEvents();
            } else if (null != bean.getResult() && bean.getResult().size() != 0) {
                controller.showBanner(bean.getResult());
                // Stored home rows are cleared before the loop inserts the new items, so the
                // database holds only the latest non-empty response for the offline path below.
                controller.dbUtils.clearHome();
                controller.homeLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.getResult().size(); i++) {
                    HomeInfo info = bean.getResult().get(i);
                    controller.dbUtils.insertHome(info);
                }
                controller.logoLayout.setVisibility(View.VISIBLE);
                controller.fragmentLayout.setBackgroundResource(R.drawable.listitem_null_bg);
                controller.loadingText.setVisibility(View.GONE);
            } else {
                controller.tipsText.setVisibility(View.GONE);
                controller.homeLayout.setVisibility(View.GONE);
                controller.logoLayout.setVisibility(View.GONE);
                controller.fragmentLayout.setBackgroundResource(R.drawable.home_bg);
                controller.failureImage.setBackgroundResource(R.drawable.loading_no_wifi);
            }
        } else {
            // Offline fallback. With no stored rows the failure view is shown; otherwise the
            // stored list is passed to showBanner.
            if (controller.dbUtils.queryHomeList().size() == 0) {
                controller.loadingText.setVisibility(View.GONE);
                controller.tipsText.setVisibility(View.GONE);
                controller.homeLayout.setVisibility(View.GONE);
                controller.logoLayout.setVisibility(View.GONE);
                controller.fragmentLayout.setBackgroundResource(R.drawable.home_bg);
                controller.failureImage.setBackgroundResource(R.drawable.loading_no_wifi);
            } else {
                controller.loadingText.setVisibility(View.VISIBLE);
                controller.logoLayout.setVisibility(View.VISIBLE);
                controller.fragmentLayout.setBackgroundResource(R.drawable.listitem_null_bg);
                controller.showBanner(controller.dbUtils.queryHomeList());
            }
        }
    }
}
