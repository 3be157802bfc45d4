package com.dratavex.wlaa.bean;

/**
 * createTime is epoch ms kept as text.
 */
public class UnitAlarmList {
    public String createTime;
    public String wifi;
    public String remark;
}
