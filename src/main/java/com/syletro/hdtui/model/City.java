/*
 * Plain city record with a name and the letter it is grouped under; toString returns the name, so
 * widgets that print their items show the city name.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;

/**
 * A city of the city list. It travels in an Intent extra, hence Serializable; firstLetter is the
 * section it is listed under.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String firstLetter;
	public String getName() {
		return name;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	@Override
	public String toString() {
		return name;
	}
}
