/*
 * Lists the members of a roll with avatar, name, phone and an expandable remark, and deletes
 * members on the server. Each row's delete icon gets a RollDeleteClickListener, which shows a
 * confirm dialog kept in deleteDialog. Each row's check box gets a RemarkToggleListener, which
 * records the expanded state in checkedStates. deleteMember posts the member id and hands the
 * reply to a DeleteResponseCallback that also holds the row position. Avatars load through
 * Universal Image Loader with one placeholder image, cached in memory and on disk.
 */
package com.syletro.hdtui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.ui.CircleImageView;
import com.syletro.hdtui.utils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RollAdapter extends BaseListAdapter<RollInfo> {
	/**
	 * Expanded state per row position; positions never toggled are absent and read as collapsed.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * Shared with the delete listeners, so the dialog is reused rather than rebuilt while it is
	 * showing.
	 */
	Dialog deleteDialog;
	Handler handler;
	DisplayImageOptions imageOptions;
	
	public RollAdapter(final Context context, final Handler handler) {
		super(context);
		this.handler = handler;
		this.imageOptions = new DisplayImageOptions.Builder()
		     .showImageOnLoading(R.drawable.no_big_small_pic)
		     .showImageForEmptyUri(R.drawable.no_big_small_pic)
		     .showImageOnFail(R.drawable.no_big_small_pic)
		     .cacheInMemory(true)
		     .cacheOnDisk(true)
		     .build();
	}
	
 	/**
 	 * The request goes to baseUrl plus the path, with the auth argument from app.postWithAuth on
 	 * the sslUrl form of the same path. The position lets the callback find the row.
 	 */
 	public void deleteMember(final int id, final int position) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("", id + ""));
		HttpUtils.post(context, baseUrl + "light/deletemember", params,
				app.postWithAuth(sslUrl + "light/deletemember"),
				new DeleteResponseCallback(this, position));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		RollInfo item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_personal_roll, null);
			
			holder = new ListItemHolder();
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.ivRollAvatar);
			holder.icon = (ImageView)convertView.findViewById(R.id.ivRollDetele);
			holder.name = (TextView)convertView.findViewById(R.id.tvRollName);
			holder.phone = (TextView)convertView.findViewById(R.id.tvRollPhone);
			holder.remark = (TextView)convertView.findViewById(R.id.tvRollRemark);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_open);
			holder.container = (LinearLayout)convertView.findViewById(R.id.ly_remark);
			convertView.setTag(holder);
		}else{
			holder = (ListItemHolder)convertView.getTag();
		}
		holder.name.setText(item.getName());
		holder.phone.setText(item.getPhone());
		holder.icon.setOnClickListener(new RollDeleteClickListener(this, item, position));
		// An empty remark hides the whole remark area; a null remark takes the else branch.
		if ("".equals(item.getRemark())) {
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
			holder.remark.setText(item.getRemark());
			holder.checkBox.setChecked(false);
		}
		// Attached before the saved state is applied, so any change made by the setChecked calls
		// below reaches this row's listener, which sets the remark's line limit and the box label
		// to match.
		holder.checkBox.setOnCheckedChangeListener(new RemarkToggleListener(this, position, holder.remark, holder.checkBox));
		if (checkedStates.get(position) != null) {
			boolean isChecked = checkedStates.get(position);
			holder.checkBox.setChecked(isChecked);
		} else {
			holder.checkBox.setChecked(false);
		}
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.avatar, imageOptions);
		
		return convertView;
	}

}
