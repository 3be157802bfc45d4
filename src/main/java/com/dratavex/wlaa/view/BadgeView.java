package com.dratavex.wlaa.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label on a corner of another view. The constructor puts the target into a new
 * FrameLayout, at the target's place and with its layout params, and adds the badge over it. The
 * badge starts hidden.
 */
public class BadgeView extends TextView {
    /**
     * Badge positions 1 to 4: top left, top right, bottom left, bottom right.
     */
    private static final int[] GRAVITY = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
    private int badgePosition = 2;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
        parent.addView(container, index, params);
        applyLayout();
    }

    /**
     * @param badgeMargin distance from the corner in dp
     */
    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = (int) (badgeMargin * getResources().getDisplayMetrics().density);
        applyLayout();
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        applyLayout();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[badgePosition - 1]);
        params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(params);
    }
}
