/*
 * Stand-in for MPAndroidChart's Easing: the easing option the app passes to PieChart.animateY.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
