/*
 * Binds followed items to rows with an image, title, start time with weekday, follow count,
 * address and a delete button. Each delete button carries its row's HomeInfo as its tag. Its
 * DeleteClickListener posts that item to the handler given here, so the screen that owns the
 * handler performs the removal. Views are reused through a FollowViewHolder stored as the row's
 * tag.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.FileUtils;
import com.syletro.hdtui.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注ListView适配器
 */
public final class FollowListAdapter extends BaseAdapter{
	/**
	 * Package-private so DeleteClickListener can post to it.
	 */
	Handler handler;
	private Context context;
	private LayoutInflater inflater;
	private List<HomeInfo> items = new ArrayList<HomeInfo>();
	
	public FollowListAdapter(final Context context, final List<HomeInfo> items, final Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
	}
	
	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		return (items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return (items == null ? 0 : position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder;
        HomeInfo item = items.get(position);
        
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.follow_list_item, null);
        	
            holder = new FollowViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.iv_image);
            holder.title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.likeCount=(TextView)convertView.findViewById(R.id.tv_like);
            holder.address=(TextView)convertView.findViewById(R.id.tv_address);
            holder.deleteButton = (Button)convertView.findViewById(R.id.tv_delete);
            
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder)convertView.getTag();
        }
        
        //显示图片
        String imageUrl;
        // Any NullPointerException from reading the URL or displaying the image is caught, so the
        // row still binds its other fields.
        try {
        	imageUrl = item.getSmallLogoUrl();
        	ImageLoader.display(imageUrl, holder.image, false);
        }catch(NullPointerException e) {
        }
        //显示时间
        String dayOfWeek = item.getDayOfWeekCN();
        // An empty weekday shows the start time alone. Otherwise the weekday in parentheses
        // replaces each space, so DATE TIME becomes DATE (X) TIME; a time with no space gets the
        // weekday appended.
        if ("".equals(dayOfWeek)) {
        	holder.time.setText(item.getStartTime() + "");
        } else {
        	if(item.getStartTime().indexOf(" ")!=-1){
        		String date = item.getStartTime().replace(" ", " (" + item.getDayOfWeekCN() + ") ");
	        	holder.time.setText(date);
	        }else{
	        	holder.time.setText(item.getStartTime() + " (" + item.getDayOfWeekCN() + ") ");
	        }
        }
        
        // The title is decoded, then formatted, both by FileUtils.
        holder.title.setText(FileUtils.formatText(FileUtils.decodeText(item.getTitle())) + "");
        holder.likeCount.setText((item.getFollowCount()) + ""); 
        holder.address.setText(item.getAddress()+"");
        
        // A new listener is made on every bind; the tag tells it which item to delete.
        holder.deleteButton.setTag(item);
        holder.deleteButton.setClickable(false);
    	holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
        
		return convertView;
	}
	
}
