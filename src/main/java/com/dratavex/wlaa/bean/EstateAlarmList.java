package com.dratavex.wlaa.bean;

/**
 * createTime and closeTime are epoch ms kept as text. alarmLogId is text, as its receiver reads it.
 */
public class EstateAlarmList {
    public String alarmLogId;
    public String estate;
    public String wifi;
    public String createTime;
    public String closeTime;
    public String closerInfo;
    public int closerType;
    public String closerFakeName;
    public String remark;
}
