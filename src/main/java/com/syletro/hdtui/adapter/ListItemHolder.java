/*
 * Holds the widget references for one list row; no field has an initial value, so each stays null
 * until it is set.
 */
package com.syletro.hdtui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.ui.CircleImageView;

final class ListItemHolder {
	TextView name;
	TextView phone;
	TextView remark;
	CircleImageView avatar;
	CheckBox checkBox;
	ImageView icon;
	LinearLayout container;
}
