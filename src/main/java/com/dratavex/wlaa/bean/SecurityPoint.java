/*
 * Holds a single integer point value read from the server.
 */
package com.dratavex.wlaa.bean;

public class SecurityPoint {
    public int point;
}
