/*
 * Holds a unit name and its count, plus a user's name, phone, info and id.
 */
package com.dratavex.wlaa.bean;

public class YesterDayPopNum {
    public String unitName;
    public String count;
    public String fakeName;//假名
    public String fakePhone;
    public String userInfo;
    public String userId;

}
