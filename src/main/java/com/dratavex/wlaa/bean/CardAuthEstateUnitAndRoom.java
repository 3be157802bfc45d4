package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * unitName is not final: screens append "单元" to it after loading.
 */
public class CardAuthEstateUnitAndRoom {
    public String unitId;
    public String unitName;
    public List<RoomsBean> rooms;

    public static class RoomsBean {
        public String roomId;
        public String roomNumber;
    }
}
