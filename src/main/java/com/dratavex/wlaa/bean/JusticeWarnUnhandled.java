/*
 * One warning row: id, wifiName, warnTime as a long, content.
 */
package com.dratavex.wlaa.bean;

public class JusticeWarnUnhandled {
    public String id;
    public String wifiName;
    public long warnTime;
    public String content;
}
