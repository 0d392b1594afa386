package com.fensaria.muzibox.model;

/**
 * The checkMbVersion reply: the latest version ("a.b.c") and where to get it.
 */
public class UpdateInfo {
	private int result;
	private String curVer;
	private String url;

	public int getStatus() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getVersion() {
		return curVer;
	}

	public void setCurVer(String curVer) {
		this.curVer = curVer;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
