package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * The whole reply body, parsed without the envelope class; data holds the rows.
 */
public class Alarm {
    public int code;
    public String msg;
    public List<OpenDoorAlarm> data;

    /**
     * A non-empty content2 marks a warning row, otherwise the row is an open-door record.
     */
    public static class OpenDoorAlarm {
        public String content2;
        public String url;
        public String unitName;
        public long warnTime;
        public String wifiId2;
        public long createTime;
        public String wifi;
        public String estate;
        public String alarmLogId;
    }
}
