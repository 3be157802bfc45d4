package com.dratavex.wlaa.bean;

/**
 * resCode 200 sent, 201 the phone already has the app.
 */
public class SendUnregistMb {
    public int resCode;
    public String smsCodeKey;
}
