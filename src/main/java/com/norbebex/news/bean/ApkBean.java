/*
 * Read-only holder for the newest release's download address, version code and version name, all
 * kept as strings.
 */
package com.norbebex.news.bean;

/**
 * 最新版本信息
 */
public class ApkBean {
	private String downurl;
	private String versioncode;
	private String versionname;

	public String getDownurl() {
		return downurl;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}
}
