/*
 * Plain data record of the signed-in user with no checks of its own. Every field stays null until
 * set, so readers must handle a missing value as well as the empty uid.
 */
package com.syletro.hdtui.model;

/**
 * The signed-in user, kept by ApplicationEx in the "user_info" preferences; an empty uid means
 * nobody is signed in.
 */
public class UserInfo {
	private String uid;
	private String avatar;
	private String nickName;
	private String sex;
	public String getUid() {
		return uid;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSex() {
		return sex;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
}
