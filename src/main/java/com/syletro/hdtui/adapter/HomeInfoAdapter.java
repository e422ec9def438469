/*
 * Binds HomeInfo items to event rows showing the logo, the title, the start time with its weekday,
 * the follow count and the address. Row views are found once and cached in a HistoryViewHolder set
 * as the row's tag. Recycled rows skip the lookups and only rebind.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.ImageLoader;

import java.util.List;

/**
 * 活动列表适配器: rows of the All tab and of the search results. The list is kept by reference,
 * so the callers add to it and notify. Row clicks go through the list's OnItemClickListener, which
 * reads the row's HomeInfo back from the tv_title tag.
 */
public class HomeInfoAdapter extends BaseListAdapter<HomeInfo> {
	public HomeInfoAdapter(Context context, List<HomeInfo> list) {
		super(context);
		setItems(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_syletro_list, null);

			holder = new HistoryViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.likeCount = (TextView) convertView.findViewById(R.id.tv_like);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);

			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		HomeInfo info = items.get(position);

		ImageLoader.display(info.getSmallLogoUrl(), holder.image, false);
		// With a weekday, every space of the start time becomes " (W) "; with no space the weekday
		// is appended.
		if ("".equals(info.getDayOfWeekCN())) {
			// Concatenating "" shows a null start time as "null" instead of throwing.
			holder.time.setText(info.getStartTime() + "");
		} else if (info.getStartTime().indexOf(" ") != -1) {
			// A start time "day 19:00" with weekday "W" becomes "day (W) 19:00".
			holder.time.setText(info.getStartTime().replace(" ", " (" + info.getDayOfWeekCN() + ") "));
		} else {
			holder.time.setText(info.getStartTime() + " (" + info.getDayOfWeekCN() + ") ");
		}
		holder.title.setTag(info);
		// The title is decoded first and then formatted by FileUtils before it is shown.
		holder.title.setText(FileUtils.formatText(FileUtils.decodeText(info.getTitle())) + "");
		// Appending "" turns the value into a string, so setText never takes it as a resource id,
		// and a null shows as "null".
		holder.likeCount.setText(info.getFollowCount() + "");
		holder.address.setText(info.getAddress() + "");

		return convertView;
	}

}
