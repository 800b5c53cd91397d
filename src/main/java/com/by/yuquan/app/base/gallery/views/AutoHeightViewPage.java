/*
 * Works out a wrap-content height for a ViewPager. When the parent has not fixed the height and
 * full mode is off, every attached page is measured first, and the pager is then measured with the
 * tallest page's height as an exact size. In every other case ViewPager measures as usual.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows its tallest page (pages are measured with the pager's width).
 * setfull(true) makes it fill the height its parent offers instead.
 */
public class AutoHeightViewPage extends ViewPager {
    private boolean full = false;

    public AutoHeightViewPage(Context context) {
        super(context);
    }

    public AutoHeightViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setfull(Boolean isFull) {
        // A null Boolean counts as false, and requestLayout makes onMeasure run again with the new
        // mode.
        this.full = isFull != null && isFull;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (!full && heightMode != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no pages, or only zero-height ones, the incoming height spec goes to ViewPager
            // unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
