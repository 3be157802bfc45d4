package com.dratavex.wlaa.bean;

/**
 * createTime is epoch ms kept as text.
 */
public class ApplyKeyListBySecurity {
    public String applyKeyLogId;
    public String createTime;
    public String applyName;
    public String applyMobile;
    public String estateName;
    public String unitName;
    public String roomName;
    public String remark;
    public int wantType;//0 租客, 1 家属, 2 朋友, 5 房主, 6 其它
    public int haveHost;
}
