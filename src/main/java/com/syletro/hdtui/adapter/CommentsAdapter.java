/*
 * Binds a list of comments to rows showing the author's avatar, nickname, text and creation time.
 * Rows reuse their inflated views through a CommentViewHolder stored as the view's tag. Avatars
 * load through Universal Image Loader with one placeholder for loading, empty and failed images,
 * cached in memory and on disk.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.ui.EmoteTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public final class CommentsAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, which may be null; the count and item methods then
	 * report an empty list.
	 */
	private List<Comments> comments = new ArrayList<Comments>();
    private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	
	public CommentsAdapter(Context context,List<Comments> comments) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
		this.imageOptions = new DisplayImageOptions.Builder()
		     .showImageOnLoading(R.drawable.no_big_small_pic)
		     .showImageForEmptyUri(R.drawable.no_big_small_pic)
		     .showImageOnFail(R.drawable.no_big_small_pic)
		     .cacheInMemory(true)
		     .cacheOnDisk(true)
		     .build();
	}

	@Override
	public int getCount() {
		return comments==null?0:comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments==null?null:comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
        Comments item = comments.get(position);
        
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_comments_list, null);
			holder = new CommentViewHolder();
			
			holder.avatar = (ImageView)convertView.findViewById(R.id.iv_image);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.content = (EmoteTextView)convertView.findViewById(R.id.tv_content);
			holder.time = (TextView)convertView.findViewById(R.id.create_time);
			
			
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder)convertView.getTag();
		}
		holder.content.setTag(item);
		// A missing nickname shows as 匿名; either way a colon is appended.
		holder.name.setText(item.getNick()==null?"匿名"+":":item.getNick()+":");
		// A null comment shows as empty text.
		holder.content.setText(item.getComment()==null?"":item.getComment());
		// For a time such as yyyy-MM-ddTHH:mm:ss, the T becomes a space and the last three
		// characters are cut, giving yyyy-MM-dd HH:mm. A string without a T is only cut.
		if(item.getCreateTime().indexOf("T")!=-1){
	    	String date = item.getCreateTime().replace("T", " ");
	    	holder.time.setText(date.substring(0, date.length()-3));
	    }else{
	    	holder.time.setText(item.getCreateTime().substring(0,item.getCreateTime().length()-3));
	    }
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.avatar, imageOptions);
		
		return convertView;
	}

}
