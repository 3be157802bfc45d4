package com.dratavex.wlaa.bean;

/**
 * A card number that could not be written to a unit's reader, stored until it is synced.
 */
public class EstateCardBindFailRecord {
    public int recordId;
    public String cardNum;
    public String wifiId;
    public String wifiName;
    public String wifiBlueTooth;
    public String wifiUuid;
    public String wifiMac;
}
