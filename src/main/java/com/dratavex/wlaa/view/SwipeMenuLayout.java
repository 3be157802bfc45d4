package com.dratavex.wlaa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row with a hidden menu. The first child is the content, as wide as the row; the second is the
 * menu, laid out to its right. smoothExpand scrolls the menu into view; while it is open, a tap
 * closes it again, and a tap on the content reaches only this layout.
 */
public class SwipeMenuLayout extends ViewGroup {
    private Scroller scroller;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The menu is as tall as the content.
        menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        getChildAt(0).layout(0, 0, width, height);
        getChildAt(1).layout(width, 0, width + getChildAt(1).getMeasuredWidth(), height);
    }

    public void smoothExpand() {
        smoothScrollTo(getChildAt(1).getMeasuredWidth());
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, touches on the visible part of the content are kept from it.
        return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return getScrollX() > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Every tap ends with the menu closed, also one on the menu's own button.
        if (ev.getAction() == MotionEvent.ACTION_UP && getScrollX() > 0) {
            smoothScrollTo(0);
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }
}
