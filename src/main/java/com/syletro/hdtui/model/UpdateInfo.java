/*
 * Serializable record of an app download URL, an int version code and a version string, with plain
 * accessors; no version comparison happens here.
 */
package com.syletro.hdtui.model;

import java.io.Serializable;

/**
 * app版本信息
 */
public class UpdateInfo implements Serializable{

	private String appUrl;
	private int verCode;
	private String version;
	public String getAppUrl() {
		return appUrl;
	}
	public int getVerCode() {
		return verCode;
	}
	public String getVersion() {
		return version;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
