/*
 * Holds one WiFi entry of an estate by name and id.
 */
package com.dratavex.wlaa.bean;

public class WifiInEstateList {
    public String wifiName;
    public String wifiId;
}
