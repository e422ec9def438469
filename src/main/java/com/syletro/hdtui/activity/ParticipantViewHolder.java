/*
 * Holds the avatar, name and time views of one participant row so a recycled row can skip its view
 * lookups.
 */
package com.syletro.hdtui.activity;

import android.widget.TextView;

import com.syletro.hdtui.ui.CircleImageView;

//参与人列表Item
final class ParticipantViewHolder {
    CircleImageView avatarView;
    TextView titleView;
    TextView timeView;
    final ParticipantsAdapter adapter;
    ParticipantViewHolder(ParticipantsAdapter adapter) {
    	this.adapter = adapter;
    }
}
