package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * The causes and units a repair can be filed for.
 */
public class RepairInit {
    public List<ReportsBean> reports;
    public List<AddressListBean> addressList;

    public static class ReportsBean {
        public int key;
        public String value;
        public boolean isCheck;//only local
    }

    public static class AddressListBean {
        public int unitId;
        public String unitName;
    }
}
