/*
 * Stand-in for MagicIndicator's IPagerTitleView: marks a View that CommonNavigator shows as one
 * page's title. The navigator marks the current page's title with View.setSelected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
}
