/*
 * Feeds participant entries to a list view, one row per entry showing the avatar, name and time
 * since creation. Rows are inflated once and reused through a view holder stored as the view's
 * tag, and avatars are loaded by the shared image loader with one placeholder for loading, empty
 * and failed images.
 */
package com.syletro.hdtui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.ui.CircleImageView;
import com.syletro.hdtui.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class ParticipantsAdapter extends BaseAdapter {

            final LightSyletroDetailsActivity activity;
            private LayoutInflater inflater;
            private List<RollInfo> items = new ArrayList<RollInfo>();
            /**
             * Avatars are cached in memory and on disk, so scrolling back does not refetch them.
             */
            private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_big_small_pic).showImageForEmptyUri(R.drawable.no_big_small_pic).showImageOnFail(R.drawable.no_big_small_pic).cacheInMemory(true).cacheOnDisk(true).build();

            public ParticipantsAdapter(LightSyletroDetailsActivity activity, List<RollInfo> listItem) {
            	this.activity=activity;
                this.inflater = LayoutInflater.from(activity);
                // The given list is kept by reference, so entries the activity adds to it appear
                // after notifyDataSetChanged.
                this.items = listItem;
            }

            @Override
            public int getCount() {
                // A null list reports no rows.
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                return items == null ? null : items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return items == null ? 0 : position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup arg2) {
                // Positions come from getCount, which is 0 for a null list, so items is non-null
                // here.
                RollInfo roll = items.get(position);
                ParticipantViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_participants_list, null);
                    holder = new ParticipantViewHolder(this);
                    holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_image);
                    holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    // The holder is kept as the tag so a recycled row can reach its views again.
                    convertView.setTag(holder);
                } else {
                    holder = (ParticipantViewHolder) convertView.getTag();
                }
                ImageLoader.getInstance().displayImage(roll.getLogoUrl(), holder.avatarView, this.imageOptions);
                // Concatenating with an empty string turns a null name into the text null rather
                // than throwing.
                holder.titleView.setText("" + roll.getName());
                holder.timeView.setText("" + CommonUtils.formatTimeAgo(roll.getCreateTime()));
                return convertView;
            }
        }
