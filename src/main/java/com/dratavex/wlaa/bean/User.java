/*
 * Holds a logged-in user's profile, points and current estate in the nested EstateList;
 * UserPreferences saves and restores most of these fields by fixed keys.
 */
package com.dratavex.wlaa.bean;

public class User {


    public String createtime;
    public int status;
    public String qrcodeimg;
    public String userId;
    public EstateList myEstateList;
    public String mobile;
    public String name;
    public String headimg;
    public String uuid;
    public String token;
    public int sex;
    public int isadmin;
    /** 积分*/
    public int integral;
    public static class EstateList {
        public String address;
        public String estateId;
        public int haveHost;
        public String latitude;
        public String focus;
        public String longitude;
        public String estateName;
    }
}
