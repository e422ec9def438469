/*
 * Pairs a text value with an int resource; the no-argument constructor keeps value at its
 * initializer and resource at 0, while the two-argument one sets both as given.
 */
package com.syletro.hdtui.model;

public class SmileInfo {
	private String value = ""; //表情值
	private int resource; //表情资源
	public SmileInfo() {}
	public SmileInfo(String value, int resource) {
		this.value = value;
		this.resource = resource;
	}
	public int getResource() {
		return resource;
	}
	public String getValue() {
		return value;
	}
	public void setResource(int resource) {
		this.resource = resource;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
