/*
 * Stand-in for MagicIndicator's IPagerIndicator: a View that CommonNavigator lays over its titles
 * and tells which title is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onTitleSelected(int position, View title);
}
