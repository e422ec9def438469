/*
 * Caches one comment row's four views so CommentsAdapter finds them only once per inflated row.
 */
package com.syletro.hdtui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.syletro.hdtui.ui.EmoteTextView;

/**
 * ViewHolder
 */
final class CommentViewHolder {
	ImageView avatar;
	EmoteTextView content;
	TextView name;
	TextView time;
	
}
