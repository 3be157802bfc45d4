/*
 * Describes one face-upload record: who uploaded it, who authorised it, the face image and its
 * review status, plus the rooms it applies to.
 */
package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * status 100 to 104 are review states.
 */
public class FaceUploadRecord {
    public String userId;
    public String userName;
    public String userMobile;
    public String authName;
    public String authMobile;
    public String faceUrl;
    public long createTime;
    public int status;
    /**
     * Each room is identified only by its roomDes text.
     */
    public List<RoomBean> powers;

    public static class RoomBean {
        public String roomDes;
    }
}
