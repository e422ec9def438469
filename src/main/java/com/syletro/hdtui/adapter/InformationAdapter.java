/*
 * Binds news items to rows with a title, summary, source, date and an image whose height is a
 * third of the width given at construction. Items, inflater and context come from BaseListAdapter.
 * Views are reused through an InformationViewHolder, and a tap anywhere on the row opens the
 * item's details through InformationClickListener.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.InformationInfo;
import com.syletro.hdtui.utils.ImageLoader;

/**
 * 资讯ListView适配器
 */
public final class InformationAdapter extends BaseListAdapter<InformationInfo> {
    /**
     * Width in pixels, used only to size each row's image height.
     */
    private int width;
    
	public InformationAdapter(final Context context, final int width) {
		super(context);
		this.width = width;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_information, null);
			
			holder = new InformationViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.summary = (TextView)convertView.findViewById(R.id.tvContent);
			holder.time=(TextView)convertView.findViewById(R.id.tvTime);
			holder.image = (ImageView)convertView.findViewById(R.id.ivImage);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.ly_informationitem);
			holder.source = (TextView)convertView.findViewById(R.id.tvSource);
			
			convertView.setTag(holder);
		} else {
			holder = (InformationViewHolder)convertView.getTag();
		}
		
		InformationInfo info = items.get(position);
		holder.title.setText(info.getTitle());
		holder.summary.setText(info.getSummary());
		// A null or empty source clears the text, so a recycled row does not keep the previous
		// item's source.
		if(info.getSource() != null && !"".equals(info.getSource())) {
			holder.source.setText(info.getSource());
		} else {
			holder.source.setText("");
		}
		
		// Only the part before 'T' is shown. Without a 'T', the whole time is shown.
		if(info.getUpdateTime().indexOf("T") != -1){
	    	String date = info.getUpdateTime().split("T")[0];
	    	holder.time.setText(date);
	    }else{
	    	holder.time.setText(info.getUpdateTime());
	    }
		// The cast requires the image to sit in a LinearLayout. Integer division sets the height:
		// a width of 1080 gives 360.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		layoutParams.height = width / 3;
		holder.image.setLayoutParams(layoutParams);
		String imageUrl = info.getImageUrl();
		ImageLoader.display(imageUrl, holder.image, true);
		// A new listener per bind carries this row's item.
		holder.layout.setOnClickListener(new InformationClickListener(this, info));
		
		return convertView;
	}
}
