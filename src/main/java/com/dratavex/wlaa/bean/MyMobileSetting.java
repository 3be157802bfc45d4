package com.dratavex.wlaa.bean;

/**
 * callSet 1 is off, 0 is on.
 */
public class MyMobileSetting {
    public int callSet;
}
