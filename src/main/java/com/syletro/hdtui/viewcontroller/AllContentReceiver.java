/*
 * Reacts to the "ALL_CONTENT" broadcast by resetting the all-content controller to its first page
 * and reloading it. The reload goes through loadPage with the current city and date range when a
 * network is available, and through loadFromCache otherwise.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syletro.hdtui.utils.NetworkUtils;

final class AllContentReceiver extends BroadcastReceiver {
    final AllViewController controller;

    AllContentReceiver(AllViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ALL_CONTENT")) {
            // The page is reset before either branch, so a later request for more items continues
            // from page 1.
            controller.page = 1;
            if (NetworkUtils.isNetworkAvailable(controller.getActivity())) {
                controller.loadPage(controller.page, controller.city, controller.dateRange);
            } else {
                controller.loadFromCache();
            }
        }
    }
}
