package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * createTime is epoch ms kept as text.
 */
public class CardAuthHistory {
    public String createTime;
    public String estateName;
    public String applyUser;
    public String authUser;
    public List<RoomListBean> roomList;

    public static class RoomListBean {
        public String roomNumber;
    }
}
