/*
 * Stand-in for FlycoTabLayout's CustomTabEntity: one tab's title and icons, as MainActivity's
 * TabEntity supplies them to CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
