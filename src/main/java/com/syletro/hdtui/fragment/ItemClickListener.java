/*
 * Opens the details screen for a tapped related event. The item comes from the title view's tag
 * set in RelatedSyletroAdapter.getView. It is stamped with today's date, saved to history through
 * the fragment's dbUtils, and then routed to either the regular or the light details activity by
 * its light flag.
 */
package com.syletro.hdtui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syletro.hdtui.activity.SyletroDetailsActivity;
import com.syletro.hdtui.activity.LightSyletroDetailsActivity;
import com.syletro.hdtui.model.HomeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 列表项点击事件
 *
 */
final class ItemClickListener implements View.OnClickListener {
    final RelatedSyletroAdapter adapter;
    private final TextView titleView;

    /**
     * 初始化
     */
    ItemClickListener(RelatedSyletroAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the item most recently bound to this row, so recycled rows open their
        // current item.
        HomeInfo homeInfo = (HomeInfo) titleView.getTag();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // The creation time is formatted as yyyy-MM-dd and set before saveHistory, so the saved
        // history row carries it.
        homeInfo.setCreateTime(df.format(new Date()));// new Date()为获取当前系统时间
        adapter.relatedFragment.dbUtils.saveHistory(homeInfo);
        Intent intent = new Intent();
        // Only a light value of 0 opens the regular details activity; any other value opens the
        // light one.
        if (homeInfo.getLight() == 0) {
            intent.setClass(adapter.relatedFragment.context, SyletroDetailsActivity.class);
        } else {
            intent.setClass(adapter.relatedFragment.context, LightSyletroDetailsActivity.class);
        }
        // Only the event id is passed to the details activity.
        intent.putExtra("homeId", homeInfo.getId());
        adapter.relatedFragment.startActivity(intent);
    }
}
