/*
 * Stand-in for MPAndroidChart's Entry: one chart value.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }
}
