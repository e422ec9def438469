/*
 * Serializable holder for the list of hot tag strings shown on the search page.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;
import java.util.List;

/**
 * The search page's hot tags; saved with ApplicationEx.saveObject under "hottags".
 */
public class Hottags implements Serializable {
	/**
	 * A fixed version id keeps saved copies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private List<String> tags;
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
