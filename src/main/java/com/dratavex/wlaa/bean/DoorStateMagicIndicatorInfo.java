/*
 * Holds the data for one door-state tab: its icon, its title, its count and the fragment page it
 * opens.
 */
package com.dratavex.wlaa.bean;

import android.support.v4.app.Fragment;

/**
 * One door-state tab: its icon, title, count and page.
 */
public class DoorStateMagicIndicatorInfo {
    public String imgIc;
    public String tvState;
    /**
     * The count for this tab is fixed when the object is built and does not change.
     */
    public int tvNum;
    public Fragment fragment;

    public DoorStateMagicIndicatorInfo(String imgIc, String tvState, int tvNum, Fragment fragment) {
        this.imgIc = imgIc;
        this.tvState = tvState;
        this.tvNum = tvNum;
        this.fragment = fragment;
    }
}
