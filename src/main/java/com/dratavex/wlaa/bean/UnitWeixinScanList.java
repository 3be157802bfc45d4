package com.dratavex.wlaa.bean;

/**
 * createTime is epoch ms kept as text.
 */
public class UnitWeixinScanList {
    public String createTime;
    public String fakeMobile;
    public String type;
}
