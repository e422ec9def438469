/*
 * Handles the "HOME_CONTENT" broadcast for the home screen. With a network connection it shows the
 * home layout and reloads events through the controller. Without one it asks the controller to
 * refresh its content instead.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.utils.NetworkUtils;

final class HomeContentReceiver extends BroadcastReceiver {
    final HomeViewController controller;

    HomeContentReceiver(HomeViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("HOME_CONTENT")) {
            if (NetworkUtils.isNetworkAvailable(controller.getActivity())) {
                // The layout is made visible before loadEvents runs, so results have a visible
                // container.
                controller.homeLayout.setVisibility(View.VISIBLE);
                controller.loadEvents();
            } else {
                controller.refreshContent();
            }
        }
    }
}
