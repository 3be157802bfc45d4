package com.dratavex.wlaa.bean;

/**
 * id is the unit's wifiId.
 */
public class EstateWifiStatusList {
    public String id;
    public String img;
    public String units;
    public String status;
}
