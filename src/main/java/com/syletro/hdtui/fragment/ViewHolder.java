/*
 * Caches the six views of one related-event row, so getView finds them once per inflated row and
 * reuses them after that.
 */
package com.syletro.hdtui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项视图缓存
 *
 */
final class ViewHolder {
    final RelatedSyletroAdapter adapter;
    ImageView thumbnail;
    TextView titleView;
    TextView timeView;
    TextView addressView;
    TextView likeView;
    RelativeLayout itemLayout;

    ViewHolder(RelatedSyletroAdapter adapter) {
        this.adapter = adapter;
    }
}
