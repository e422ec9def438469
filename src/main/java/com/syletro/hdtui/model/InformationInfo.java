/*
 * Serializable data record for one information item: category, id, image URL, share URL, source,
 * summary, tags, title and update time, all strings with plain accessors.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;

/**
 * 首页信息栏目
 */
public class InformationInfo implements Serializable {
	/**
	 * With no serialVersionUID declared, Java serialization derives one from the class structure,
	 * so adding or changing members changes that id.
	 */
	private String Category;
	/**
	 * Kept as a String; HomeInfo and RollInfo use an int Id.
	 */
	private String Id;
	private String ImageUrl;
	private String ShareUrl;
	private String Source;
	private String Summary;
	private String Tags;
	private String Title;
	/**
	 * A raw string; no date parsing happens here.
	 */
	private String UpdateTime;
	public String getCategory() {
		return Category;
	}
	public String getId() {
		return Id;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public String getSource() {
		return Source;
	}
	public String getSummary() {
		return Summary;
	}
	public String getTags() {
		return Tags;
	}
	public String getTitle() {
		return Title;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public void setSource(String source) {
		Source = source;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public void setTags(String tags) {
		Tags = tags;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	
}
