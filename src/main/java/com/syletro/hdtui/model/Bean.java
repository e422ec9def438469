/*
 * Generic holder for a response: a result list plus an int return code and an int total count,
 * filled and read through plain setters and getters.
 */
package com.syletro.hdtui.model;

import java.util.List;

public class Bean<T> {
	private List<T> result;
	private int returnCode;
	private int totalCount;
	public List<T> getResult() {
		return result;
	}
	public int getReturnCode() {
		return returnCode;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setResult(List<T> result) {
		this.result = result;
	}
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
