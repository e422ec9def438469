/*
 * Serializable data record for one home-page activity item: address, city, province, times,
 * prices, counts, int flags, logo and share URLs, title, summary, tags, source and sponsor. Each
 * value is reached through a getter and setter with no logic in between, so the class does no
 * checking, defaulting or conversion of its own.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;

public class HomeInfo implements Serializable {
	/**
	 * 首页活动栏目
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The edited variants (logo, small logo, title) are kept beside the plain LogoUrl,
	 * SmallLogoUrl and Title; nothing here falls back from one to the other, so the caller chooses
	 * which to read.
	 */
	private String EditedLogoUrl;
	private String Address;
	private String City;
	/**
	 * Int flags and counts default to 0 when never set; the class gives no meaning to particular
	 * values.
	 */
	private int Closed;
	private String DayOfWeekCN;
	/**
	 * Start and end times, like the creation time, are plain strings; no format is parsed or
	 * checked here.
	 */
	private String EndTime;
	private int FollowCount;
	/**
	 * An int here, while Comments and InformationInfo keep Id as a String.
	 */
	private int Id;
	private int IsFollow;
	private int Light;
	private String LogoUrl;
	/**
	 * MaxInstance and both prices are held as strings, so any numeric comparison or sorting needs
	 * parsing by the reader, and unset values are null rather than 0.
	 */
	private String MaxInstance;
	private String MaxPrice;
	private String MinPrice;
	private int PageViews;
	private String Province;
	private String ShareUrl;
	private String Source;
	private String Sponsor;
	private String StartTime;
	private String Summary;
	private String Tags;
	private int TicketType;
	private String Title;
	/**
	 * The only field starting with a lower-case letter; getCreateTime and setCreateTime map to it,
	 * so anything that matches field names directly sees createTime, not CreateTime.
	 */
	private String createTime;
	private String EditedSmallLogoUrl;
	private String EditedTitle;
	private String SmallLogoUrl;
	public String getAddress() {
		return Address;
	}
	public String getCity() {
		return City;
	}
	public int getClosed() {
		return Closed;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDayOfWeekCN() {
		return DayOfWeekCN;
	}
	public String getEditedLogoUrl() {
		return EditedLogoUrl;
	}
	public String getEditedSmallLogoUrl() {
		return EditedSmallLogoUrl;
	}
	public String getEditedTitle() {
		return EditedTitle;
	}
	public String getEndTime() {
		return EndTime;
	}
	public int getFollowCount() {
		return FollowCount;
	}
	public int getId() {
		return Id;
	}
	public int getIsFollow() {
		return IsFollow;
	}
	public int getLight() {
		return Light;
	}
	public String getLogoUrl() {
		return LogoUrl;
	}
	public String getMaxInstance() {
		return MaxInstance;
	}
	public String getMaxPrice() {
		return MaxPrice;
	}
	public String getMinPrice() {
		return MinPrice;
	}
	public int getPageViews() {
		return PageViews;
	}
	public String getProvince() {
		return Province;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public String getSmallLogoUrl() {
		return SmallLogoUrl;
	}
	public String getSource() {
		return Source;
	}
	public String getSponsor() {
		return Sponsor;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getSummary() {
		return Summary;
	}
	public String getTags() {
		return Tags;
	}
	public int getTicketType() {
		return TicketType;
	}
	public String getTitle() {
		return Title;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setClosed(int closed) {
		Closed = closed;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDayOfWeekCN(String dayOfWeekCN) {
		DayOfWeekCN = dayOfWeekCN;
	}
	public void setEditedLogoUrl(String editedLogoUrl) {
		EditedLogoUrl = editedLogoUrl;
	}
	public void setEditedSmallLogoUrl(String editedSmallLogoUrl) {
		EditedSmallLogoUrl = editedSmallLogoUrl;
	}
	public void setEditedTitle(String editedTitle) {
		EditedTitle = editedTitle;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}
	public void setId(int id) {
		Id = id;
	}
	public void setIsFollow(int isFollow) {
		IsFollow = isFollow;
	}
	public void setLight(int light) {
		Light = light;
	}
	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}
	public void setMaxInstance(String maxInstance) {
		MaxInstance = maxInstance;
	}
	public void setMaxPrice(String maxPrice) {
		MaxPrice = maxPrice;
	}
	public void setMinPrice(String minPrice) {
		MinPrice = minPrice;
	}
	public void setPageViews(int pageViews) {
		PageViews = pageViews;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public void setSmallLogoUrl(String smallLogoUrl) {
		SmallLogoUrl = smallLogoUrl;
	}
	public void setSource(String source) {
		Source = source;
	}
	public void setSponsor(String sponsor) {
		Sponsor = sponsor;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public void setTags(String tags) {
		Tags = tags;
	}
	public void setTicketType(int ticketType) {
		TicketType = ticketType;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
