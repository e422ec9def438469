/*
 * Handles the home screen's Handler messages; only what == 1 is acted on, and other codes fall
 * through. That message carries a HomeInfo in obj. It logs an analytics event and opens a details
 * screen for that item. The item's light flag picks the activity: 0 opens SyletroDetailsActivity,
 * and any other value opens LightSyletroDetailsActivity.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;
import com.umeng.analytics.MobclickAgent;

final class HomeItemHandler extends Handler {
    final HomeViewController controller;

    HomeItemHandler(HomeViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 活动Item详情
                MobclickAgent.onEvent(controller.context, "ly_itemHome");
                HomeInfo info = (HomeInfo) msg.obj;
                Intent intent = new Intent();
                if (info.getLight() == 0) {
                    intent.setClass(controller.context, SyletroDetailsActivity.class);
                }else {
                    intent.setClass(controller.context, LightSyletroDetailsActivity.class);
                }
                // The details screen receives the item id under "homeId" and the "HOME_CONTENT"
                // string under "tag".
                intent.putExtra("homeId", info.getId());
                intent.putExtra("tag", "HOME_CONTENT");
                controller.startActivity(intent);
                Log.i("info", "intent:" + intent);
                break;
        }
    }
}
