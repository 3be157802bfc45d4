/*
 * Holds a visitor record: mobile, name, room number and unit.
 */
package com.dratavex.wlaa.bean;

public class VisitorRecord {
	public String mobile;
	public String userName;
	public String roomNumber;
	public String unitName;

}
