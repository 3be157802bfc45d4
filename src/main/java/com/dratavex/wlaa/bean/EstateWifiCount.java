package com.dratavex.wlaa.bean;

/**
 * a is normal, b is alarm, c is error; img values are URLs.
 */
public class EstateWifiCount {
    public String aImg;
    public int aCount;
    public String bImg;
    public int bCount;
    public String cImg;
    public int cCount;
}
