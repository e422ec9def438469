/*
 * Groups one record row's image and four text views for reuse.
 */
package com.syletro.hdtui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class RecordViewHolder {
	ImageView image;
	TextView source;
	TextView title;
	TextView content;
	TextView time;
}
