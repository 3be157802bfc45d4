/*
 * Stand-in for MPAndroidChart's PercentFormatter: marks a chart's values as shown in percent.
 * Nothing is drawn, so it formats nothing.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
