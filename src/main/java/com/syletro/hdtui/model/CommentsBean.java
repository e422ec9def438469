/*
 * Generic result wrapper like Bean but without a total count: a result list and an int return
 * code.
 */
package com.syletro.hdtui.model;

import java.util.List;

public class CommentsBean<T> {
	private List<T> result;
	private int returnCode;
	public List<T> getResult() {
		return result;
	}
	public int getReturnCode() {
		return returnCode;
	}
	public void setResult(List<T> result) {
		this.result = result;
	}
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	
}
