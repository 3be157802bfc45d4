/*
 * Holds the result of an app update check: new-version flag, force flag, notes, download URL and
 * version.
 */
package com.dratavex.wlaa.bean;

public class Update {
	public int haveNewVersion;
	public String type;
	public String fileSize;
	public String version;
	public int forceUpdate;
	public long createTime;
	public String updateContent;
	public String downUrl;
	public int versionCode;
}
