/*
 * Two integer counts for a unit: userCount and rentCount.
 */
package com.dratavex.wlaa.bean;

public class UnitPersonPercent {
    public int userCount;
    public int rentCount;
}
