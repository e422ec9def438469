/*
 * Groups one attended row's container, image and four text views for reuse across binds.
 */
package com.syletro.hdtui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class PersonalAttendViewHolder {
	LinearLayout layout;
	ImageView image;
	TextView title;
	TextView time;
	TextView count;
	TextView address;
}
