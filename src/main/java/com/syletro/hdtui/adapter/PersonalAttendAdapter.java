/*
 * Binds the events the user has joined to rows showing the logo, title, start time, follow count
 * and address. Row views are cached in a PersonalAttendViewHolder kept as the row's tag. Each
 * row's whole layout gets a PersonalAttendClickListener for its event.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.ImageLoader;

/**
 * 我参与的活动列表适配器
 */
public final class PersonalAttendAdapter extends BaseListAdapter<HomeInfo> {
	public PersonalAttendAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalAttendViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_personal_attend, null);

			holder = new PersonalAttendViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ly_attend_item);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.count = (TextView) convertView.findViewById(R.id.tv_like);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);

			convertView.setTag(holder);
		} else {
			holder = (PersonalAttendViewHolder) convertView.getTag();
		}

		HomeInfo info = items.get(position);
		ImageLoader.display(info.getSmallLogoUrl(), holder.image, false);
		// Appending "" shows a null title as "null" instead of throwing.
		holder.title.setText(info.getTitle() + "");
		// The weekday is appended directly after the start time with no separator, unlike the
		// parenthesised form in HomeInfoAdapter.
		holder.time.setText("开始：" + info.getStartTime() + info.getDayOfWeekCN());
		holder.count.setText(info.getFollowCount() + "");
		// String concatenation shows a missing address as "null" after the label.
		holder.address.setText("地址：" + info.getAddress());
		// A new listener on each bind ties the click to this row's current item.
		holder.layout.setOnClickListener(new PersonalAttendClickListener(this, info));

		return convertView;
	}
}
