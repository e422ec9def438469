/*
 * Serializable record for one comment entry: account, comment text, creation time, id, logo URL
 * and nickname, all kept as strings and reached through plain accessors. The fixed
 * serialVersionUID of 1 keeps the serialized form's id stable as long as it is left unchanged.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;

public class Comments implements Serializable{

	/**
	 * 活动评论
	 */
	private static final long serialVersionUID = 1L;
	private String Account;
	private String Comment;
	private String CreateTime;
	private String Id;
	private String LogoUrl;
	private String Nick;
	public String getAccount() {
		return Account;
	}
	public String getComment() {
		return Comment;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getId() {
		return Id;
	}
	public String getLogoUrl() {
		return LogoUrl;
	}
	public String getNick() {
		return Nick;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	
}
