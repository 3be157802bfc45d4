/*
 * Stand-in for MPAndroidChart's Highlight: a highlighted chart value (a type only here; nothing is
 * ever highlighted).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
