/*
 * Stand-in for MagicIndicator's LinePagerIndicator: a 3dp line along the bottom of the selected
 * title, in the colour given for that position (the colours repeat).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer[] colors = {0xFF000000};
    private int position;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onTitleSelected(int position, View title) {
        this.position = position;
        this.title = title;
        invalidate();
    }

    /**
     * Draws the line straight under the selected title, unlike MagicIndicator's
     * LinePagerIndicator, which slides it and blends colours while pages scroll.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(title.getLeft(), getHeight() - UIUtil.dip2px(getContext(), 3),
                title.getRight(), getHeight(), paint);
    }
}
