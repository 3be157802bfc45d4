/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener: told by CommonTabLayout when a tab becomes
 * current, or when the current tab is selected again.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
