/*
 * Serializable wrapper pairing a list of HomeInfo items with a total count; the constructor starts
 * with an empty ArrayList, so the getter returns a non-null list until setHomeInfoList replaces
 * it.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeInfoList implements Serializable {
	/**
	 * 首页活动栏目集合
	 */
	private List<HomeInfo> homeInfoList;
	private int totalCount;
	public HomeInfoList() {
		homeInfoList = new ArrayList<HomeInfo>();
	}
	public List<HomeInfo> getHomeInfoList() {
		return homeInfoList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setHomeInfoList(List<HomeInfo> homeInfoList) {
		this.homeInfoList = homeInfoList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
