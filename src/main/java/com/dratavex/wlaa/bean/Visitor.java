/*
 * Holds a visitor's name, mobile number and user id.
 */
package com.dratavex.wlaa.bean;

public class Visitor {
	public String userName;
	public String mobile;
	public String userId;
}
