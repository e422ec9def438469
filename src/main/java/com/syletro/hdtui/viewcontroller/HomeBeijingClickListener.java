/*
 * Handles a tap in the Home screen's city popup: broadcasts CHANGE_CITY, stores an empty city in
 * the private preferences file city, and shows it. Events then load and the home layout appears
 * when a network is present; otherwise refreshContent runs.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.utils.NetworkUtils;

final class HomeBeijingClickListener implements View.OnClickListener {
    final HomeViewController controller;

    HomeBeijingClickListener(HomeViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("CHANGE_CITY");
        controller.getActivity().sendBroadcast(intent);
        controller.sharedPreferences = controller.getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next read of the preference sees the new value.
        controller.sharedPreferences.edit().putString("city", "").commit();

        controller.city = "";
        controller.cityText.setText(controller.city);
        controller.cityPopup.dismiss();
        if (NetworkUtils.isNetworkAvailable(controller.getActivity())) {
            controller.loadEvents();
            controller.homeLayout.setVisibility(View.VISIBLE);
        } else {
            controller.refreshContent();
        }
    }
}
