package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SuperSwipeRefreshLayout for content that also scrolls sideways (pagers, horizontal lists): a
 * gesture that starts mostly horizontal is left to the content until the finger lifts.
 */
public class SwipeRefreshLayoutHorizontal extends SuperSwipeRefreshLayout {
    private boolean horizontalGesture;

    public SwipeRefreshLayoutHorizontal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            horizontalGesture = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean acceptDrag(float dx, float dy) {
        if (!horizontalGesture && Math.abs(dx) > Math.abs(dy)) {
            horizontalGesture = true;
        }
        return !horizontalGesture;
    }
}
