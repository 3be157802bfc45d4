package com.dratavex.wlaa.bean;

/**
 * type 0 done, 1 the door is still open.
 */
public class CommitCloseAlarmDoor {
    public int type;
}
