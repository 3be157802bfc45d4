package com.dratavex.wlaa.bean;

/**
 * wifitype 0 is a unit with households, 1 a public unit.
 */
public class UnitSecurityInfo {
    public String wifiId;
    public String wifiName;
    public int wifitype;
    public Integer roomNum;
    public Integer registerNum;
    public Integer yesterdayPopNum;
    public Integer yesterdayInOutNum;
    public Integer todayVisiterNum;
    public Integer todayAlarmNum;
}
