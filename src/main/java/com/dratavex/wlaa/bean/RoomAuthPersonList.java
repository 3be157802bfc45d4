package com.dratavex.wlaa.bean;

/**
 * unidName is the server's spelling.
 */
public class RoomAuthPersonList {
    public String unidName;
    public String roomName;
    public int authType;
}
