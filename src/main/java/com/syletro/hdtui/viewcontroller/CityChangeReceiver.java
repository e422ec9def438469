/*
 * Listens for the "CHANGE_CITY" broadcast. On a match it only writes an info log entry and leaves
 * the controller it holds untouched.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class CityChangeReceiver extends BroadcastReceiver {
    final AllViewController controller;

    CityChangeReceiver(AllViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("CHANGE_CITY")) {
            Log.i("info", "");
        }
    }
}
