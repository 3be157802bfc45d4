package com.dratavex.wlaa.bean;

/**
 * createTime is epoch ms kept as text.
 */
public class ApplyKeyListDealHistory {
    public String createTime;
    public String applyName;
    public String applyMobile;
    public String estateName;
    public String unitName;
    public String roomName;
    public String remark;
    public int status;//1 同意, 2 拒绝, 4 已通过其他方式授权
    public int wantType;
}
