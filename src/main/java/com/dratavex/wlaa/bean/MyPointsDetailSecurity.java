package com.dratavex.wlaa.bean;

/**
 * updateTime is epoch ms kept as text.
 */
public class MyPointsDetailSecurity {
    public String pointContent;
    public String updateTime;
    public int num;
}
