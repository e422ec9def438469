/*
 * Binds related events to list rows, reusing row views through ViewHolder. Each row shows the
 * thumbnail, the start time with the weekday inserted, the title, the follow count and the
 * address. Each bind attaches a new ItemClickListener that reads the item back from the title
 * view's tag.
 */
package com.syletro.hdtui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关活动适配器
 *
 */
final class RelatedSyletroAdapter extends BaseAdapter {
    final RelatedSyletroFragment relatedFragment;
    /**
     * 对象进入一个数组列表
     */
    private List<HomeInfo> items = new ArrayList<>();
    /**
     * 布局模板
     */
    private LayoutInflater inflater;

    /**
     * 定义构造函数
     */
    public RelatedSyletroAdapter(RelatedSyletroFragment relatedFragment, List list) {
        this.relatedFragment = relatedFragment;
        this.inflater = LayoutInflater.from(relatedFragment.getActivity());
        // The list is kept by reference, so it is the same object as the fragment's relatedList.
        this.items = list;
    }

    @Override
    public final int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return items == null ? 0 : position;
    }

    /**
     * 列表项视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        HomeInfo item = items.get(position);
        // New rows are inflated once and their views cached in a ViewHolder in the tag. Recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_related_syletro_list, null);
            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.likeView = (TextView) convertView.findViewById(R.id.tv_like);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ry_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A NullPointerException from the image lookup or display is swallowed, so the row is
        // still bound without a thumbnail.
        try {
            String smallLogoUrl = item.getSmallLogoUrl();
            relatedFragment.getActivity();
            ImageLoader.display(smallLogoUrl, holder.thumbnail, false);
        } catch (NullPointerException e) {
        }
        // With a weekday, start time "D T" becomes "D (W) T". replace changes every space, not
        // only the first. Without a space, " (W) " is appended after the time.
        if (!"".equals(item.getDayOfWeekCN())) {
            if (item.getStartTime().indexOf(" ") != -1) {
                holder.timeView.setText(item.getStartTime().replace(" ", " (" + item.getDayOfWeekCN() + ") "));
            } else {
                holder.timeView.setText(item.getStartTime() + " (" + item.getDayOfWeekCN() + ") ");
            }
        } else {
            holder.timeView.setText(item.getStartTime() + "");
        }

        // The tag is how ItemClickListener finds the item for this row.
        holder.titleView.setTag(item);
        holder.titleView.setText(FileUtils.formatText(FileUtils.decodeText(item.getTitle())) + "");
        holder.likeView.setText(item.getFollowCount() + "");
        holder.addressView.setText(FileUtils.formatText(FileUtils.decodeText(item.getAddress())) + "");

        // A new listener is set on each bind, so a recycled row opens the item it currently shows.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, holder.titleView));

        return convertView;
    }
}
