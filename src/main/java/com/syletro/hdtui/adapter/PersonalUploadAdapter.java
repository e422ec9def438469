/*
 * Binds each HomeInfo to a list row and reuses recycled row views through a holder stored in the
 * view's tag. Each bind fills the title, start time, limit and address texts. It also attaches new
 * edit, roll and detail listeners, each carrying the item. Items whose closed flag is 1 show the
 * closed icon, and their edit and roll buttons are made unclickable and given their normal-state
 * drawables.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.db.DBUtils;
import com.syletro.hdtui.model.HomeInfo;

/**
 * 个人创建页面listview适配器
 * 
 */
public final class PersonalUploadAdapter extends BaseListAdapter<HomeInfo> {
	DBUtils dbUtils;

	public PersonalUploadAdapter(Context context, DBUtils dbUtils) {
		super(context);
		this.dbUtils = dbUtils;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		UploadItemViewHolder holder;
		// A null view means there is no row to recycle, so a new row is inflated and its widgets
		// are looked up once. The holder is stored as the view's tag so that later binds of the
		// same view skip findViewById.
		if (view == null) {
			holder = new UploadItemViewHolder();
			view = inflater.inflate(R.layout.listitem_personal_upload,
					null);
			holder.title = ((TextView) view.findViewById(R.id.tvUploadTitle));
			holder.time = ((TextView) view.findViewById(R.id.tvUploadTime));
			holder.maxInstance = ((TextView) view.findViewById(R.id.tvUploadMax));
			holder.closedIcon = ((ImageView) view.findViewById(R.id.ivClosed));
			holder.rollButton = ((TextView) view.findViewById(R.id.tvRoll));
			holder.editButton = ((TextView) view.findViewById(R.id.tvEdit));
			holder.detailLayout = (LinearLayout) view.findViewById(R.id.ly_detailss);
			holder.address = ((TextView) view.findViewById(R.id.tvAddress));

			view.setTag(holder);
		} else {
			holder = (UploadItemViewHolder) view.getTag();
		}
		
		HomeInfo homeinfo = items.get(position);
		holder.title.setText(homeinfo.getTitle());
		// Stores the bound item on the title view so it can be read back from that view.
		holder.title.setTag(homeinfo);
		holder.time.setText("开始：" + homeinfo.getStartTime() + homeinfo.getDayOfWeekCN());
		holder.maxInstance.setText("限额：" + homeinfo.getMaxInstance() + "人");
		holder.address.setText("地址：" + homeinfo.getAddress());
		// Listeners are rebuilt on every bind so each captures the item now at this position, not
		// the one a recycled view held before. Setting one makes its view clickable, so they come
		// before a closed item turns the buttons off.
		holder.editButton.setOnClickListener(new EditClickListener(this, homeinfo));

		holder.rollButton.setOnClickListener(new RollClickListener(this, homeinfo));
		// A closed item keeps its listeners, but its edit and roll buttons cannot be clicked.
		if (homeinfo.getClosed() == 1) { 
            holder.closedIcon.setVisibility(View.VISIBLE);
            holder.editButton.setClickable(false);
            holder.rollButton.setClickable(false);
            
            Drawable editDrawable = context.getResources().getDrawable(R.drawable.listitem_personal_icon_upload_edit_bg_normal);
			Drawable rollDrawable = context.getResources().getDrawable(R.drawable.listitem_personal_icon_upload_roll_bg_normal);
			// drawables from resources have no bounds yet, so use their intrinsic size
			holder.editButton.setCompoundDrawablesWithIntrinsicBounds(editDrawable, null, null, null);
			holder.rollButton.setCompoundDrawablesWithIntrinsicBounds(rollDrawable, null, null, null);
        }else{
        	// Open items hide the icon, which a recycled row last bound to a closed item may still
        	// show.
        	holder.closedIcon.setVisibility(View.GONE);
        }
		// The detail listener is set for every item, whether it is closed or not.
		holder.detailLayout.setOnClickListener(new DetailClickListener(this, homeinfo));
		return view;
	}

}
