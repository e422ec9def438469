/*
 * Binds HomeInfo items to item_syletro_list rows, reusing rows through a HistoryViewHolder kept in
 * each row's tag. Each row shows the small logo through ImageLoader, the start time with the
 * Chinese weekday, the decoded title, follow count and address.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.ImageLoader;

/**
 * 历史浏览
 */
public class HistoryAdapter extends BaseListAdapter<HomeInfo> {
	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		HistoryViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_syletro_list,
					null);

			holder = new HistoryViewHolder();
			holder.image = ((ImageView) convertView
					.findViewById(R.id.iv_image));
			holder.title = ((TextView) convertView
					.findViewById(R.id.tv_title));
			holder.time = ((TextView) convertView
					.findViewById(R.id.tv_time));
			holder.likeCount = ((TextView) convertView
					.findViewById(R.id.tv_like));
			holder.address = ((TextView) convertView
					.findViewById(R.id.tv_address));

			holder.layout = ((RelativeLayout) convertView
					.findViewById(R.id.ry_item));

			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		final HomeInfo info = items.get(position);

		try {
			String imageUrl = info.getSmallLogoUrl();
			ImageLoader.display(imageUrl, holder.image, false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// String.replace inserts " (weekday) " at every space; for example start "X Y" with
		// weekday W becomes "X (W) Y", and a start with no space gets the weekday appended.
		if ("".equals(info.getDayOfWeekCN())) {
			holder.time.setText(info.getStartTime() + "");
		} else {
			if (info.getStartTime().indexOf(" ") != -1) {
				String date = info.getStartTime();

				date = date.replace(" ", " (" + info.getDayOfWeekCN() + ") ");

				holder.time.setText(date);
			} else {
				holder.time.setText(info.getStartTime() + " ("
						+ info.getDayOfWeekCN() + ") ");
			}
		}
		// Removes the layout's background on every bind, recycled rows included.
		holder.layout.setBackgroundResource(0);
		holder.title.setTag(info);
		holder.title.setText(FileUtils.formatText(FileUtils
				.decodeText(info.getTitle())) + "");
		holder.likeCount.setText(info.getFollowCount() + "");
		holder.address.setText(info.getAddress() + "");

		// A new listener is made on every bind, so a recycled row opens the item now at its
		// position.
		convertView.setOnClickListener(new HistoryItemClickListener(this, info));

		return convertView;
	}

}
