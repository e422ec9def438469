/*
 * Plain data record for one pushed message, with only getters and setters and no checks; the int
 * id is 0 and every string is null until set.
 */
package com.syletro.hdtui.model;

/**
 * One message of a pushed message list; id is the event it opens.
 */
public class SessionInfo {
	/**
	 * Id of the event this message opens; 0 when never set.
	 */
	private int id;
	private String title;
	private String time;
	private String imageUrl;
	private String content;
	private String source;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getTime() {
		return time;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getContent() {
		return content;
	}
	public String getSource() {
		return source;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
