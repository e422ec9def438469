package com.syletro.hdtui.model;

import java.io.Serializable;

/**
 * A city of the city list. It travels in an Intent extra, hence Serializable; firstLetter is the
 * section it is listed under and pinyin is what the search box matches besides the name.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pinyin;
	private String firstLetter;
	public String getName() {
		return name;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	@Override
	public String toString() {
		return name;
	}
}
