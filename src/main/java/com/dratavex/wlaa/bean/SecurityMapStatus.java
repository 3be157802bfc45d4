/*
 * One unit's map entry; latitude and longitude arrive as text.
 */
package com.dratavex.wlaa.bean;

public class SecurityMapStatus {
    public String wifiId;
    public String wifiName;
    public String status;
    public String latitude;
    public String longitude;
}
