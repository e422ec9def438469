/*
 * Plain data record for one entry tied to an activity: activity id, creation time, device account,
 * email, id, logo URL, name, phone, remark and status, read and written through accessors.
 */
package com.syletro.hdtui.model;

/**
 * Unlike the other records in this package it does not implement Serializable, so it cannot be
 * written through Java object streams as it stands.
 */
public class RollInfo  {
	/**
	 * 首页中奖栏目
	 */
	private int ActivityId;
	private String CreateTime;
	private String DeviceAccount;
	private String Email;
	private int Id;
	private String LogoUrl;
	private String Name;
	private String Phone;
	private String Remark;
	/**
	 * An int that defaults to 0; its values are not interpreted in this class.
	 */
	private int Status;
	public int getActivityId() {
		return ActivityId;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public String getDeviceAccount() {
		return DeviceAccount;
	}
	public String getEmail() {
		return Email;
	}
	public int getId() {
		return Id;
	}
	public String getLogoUrl() {
		return LogoUrl;
	}
	public String getName() {
		return Name;
	}
	public String getPhone() {
		return Phone;
	}
	public String getRemark() {
		return Remark;
	}
	public int getStatus() {
		return Status;
	}
	public void setActivityId(int activityId) {
		ActivityId = activityId;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setDeviceAccount(String deviceAccount) {
		DeviceAccount = deviceAccount;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setId(int id) {
		Id = id;
	}
	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setStatus(int status) {
		Status = status;
	}
	
}
