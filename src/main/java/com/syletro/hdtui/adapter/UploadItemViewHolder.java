/*
 * Row view cache for the uploaded-event list, filled once when a row is inflated and reused
 * whenever the row is recycled.
 */
package com.syletro.hdtui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class UploadItemViewHolder {
	/**
	 * Cached row views, kept as the row's tag so lookups run only once.
	 */
	TextView title;
	TextView time;
	TextView maxInstance;
	ImageView closedIcon;
	TextView rollButton;
	TextView editButton;
	LinearLayout detailLayout;
	TextView address;
}
