/*
 * List adapter that binds SessionInfo items to listitem_message rows, reusing each row's
 * RecordViewHolder from its tag. Every bind sets title, content and time, loads the image URL
 * through ImageLoader, and attaches a fresh SessionClickListener for the item at that position.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.SessionInfo;
import com.syletro.hdtui.utils.ImageLoader;

public class MessageAdapter extends BaseListAdapter<SessionInfo> {
	public MessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;

		if (convertView == null) {
			// Inflating with a null parent ignores the layout root's own layout parameters; the
			// list supplies its own.
			convertView = inflater.inflate(R.layout.listitem_message, null);

			holder = new RecordViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tvMessageTitle);
			holder.time = (TextView) convertView
					.findViewById(R.id.tvMessageTime);
			holder.source = (TextView) convertView
					.findViewById(R.id.tvMessageSource);
			holder.content = (TextView) convertView
					.findViewById(R.id.tvMessageContent);
			holder.image = (ImageView) convertView
					.findViewById(R.id.ivMessageImage);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		final SessionInfo info = items.get(position);

		holder.title.setText(info.getTitle());
		// Appending "" turns a null content or time into the text "null" rather than passing null
		// to setText.
		holder.content.setText(info.getContent() + "");
		holder.time.setText(info.getTime() + "");

		String url = info.getImageUrl();

		ImageLoader.display(url, holder.image, false);
		convertView.setOnClickListener(new SessionClickListener(this, info));

		return convertView;
	}

}
