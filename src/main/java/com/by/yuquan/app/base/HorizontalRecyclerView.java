package com.by.yuquan.app.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bycc.recyclerpager.PageRecyclerView;

/**
 * Vertical list that reports a sideways swipe: a drag mostly horizontal and longer than a third of
 * the width calls OnLeftrightFloorLister.onfloor(true) for a swipe to the right (previous,
 * "left") and onfloor(false) for one to the left (next). While such a swipe runs the outer pager
 * (setViewPager) is kept from taking it.
 */
public class HorizontalRecyclerView extends RecyclerView {

    public interface OnLeftrightFloorLister {
        void onfloor(boolean left);
    }

    private OnLeftrightFloorLister lister;
    private PageRecyclerView viewPager;
    private float downX, downY;
    private boolean horizontal;
    private final int touchSlop;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewPager(PageRecyclerView viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnleftrightfloorlister(OnLeftrightFloorLister lister) {
        this.lister = lister;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!horizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    horizontal = true;
                }
                if (horizontal) {
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    if (viewPager != null) viewPager.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = ev.getX() - downX;
                if (horizontal && lister != null && Math.abs(dx) > getWidth() / 3f) {
                    lister.onfloor(dx > 0);
                }
                horizontal = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                horizontal = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
