package com.dratavex.wlaa.bean;

import java.io.Serializable;

/**
 * Serializable because it travels as the "detail" extra. applyImageUrl is comma-separated.
 */
public class Complaint implements Serializable {
    public int id;
    public String applyTitle;
    public String applyUserName;
    public String applyMobile;
    public String address;
    public String applyQuestion;
    public long applyTime;
    public String applyImageUrl;
}
