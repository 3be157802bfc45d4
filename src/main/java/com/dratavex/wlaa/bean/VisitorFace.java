/*
 * Holds a visitor face entry: face token, image URL and image key.
 */
package com.dratavex.wlaa.bean;

public class VisitorFace {
	public String faceToken;
	public String url;
	public String imageKey;
}
