/*
 * Serializable wrapper pairing a list of InformationInfo items with a total count; the list starts
 * as an empty ArrayList and the getter returns that same instance, so callers can add to it
 * directly.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformationInfoList implements Serializable {
	/**
	 * 首页信息栏目集合
	 */
	private List<InformationInfo> informationInfoList;
	private int totalCount;
	public InformationInfoList() {
		informationInfoList = new ArrayList<InformationInfo>();
	}
	public List<InformationInfo> getInformationInfoList() {
		return informationInfoList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setInformationInfoList(List<InformationInfo> informationInfoList) {
		this.informationInfoList = informationInfoList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
