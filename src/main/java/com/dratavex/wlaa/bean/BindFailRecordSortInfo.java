package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * The failed card bindings of one unit, grouped by wifiId.
 */
public class BindFailRecordSortInfo {
    public String wifiId;
    public String wifiName;
    public List<EstateCardBindFailRecord> list;

    public BindFailRecordSortInfo(String wifiId, String wifiName, List<EstateCardBindFailRecord> list) {
        this.wifiId = wifiId;
        this.wifiName = wifiName;
        this.list = list;
    }
}
