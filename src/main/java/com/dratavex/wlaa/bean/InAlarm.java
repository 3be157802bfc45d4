package com.dratavex.wlaa.bean;

/**
 * alarmType 1 is fire, any other value is bandit.
 */
public class InAlarm {
    public int alarmId;
    public int alarmType;
    public String alarmPersonName;
    public String alarmPersonMobile;
    public String alarmPersonFaceUrl;
    public String estateName;
    public String unitName;
    public long alarmTime;
}
