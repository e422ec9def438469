package com.syletro.hdtui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class FollowViewHolder {
	/**
	 * Cached row views, kept as the row's tag so lookups run only once.
	 */
	ImageView image;
	TextView title;
	TextView time;
	TextView likeCount;
    TextView address;
    Button deleteButton;
}
