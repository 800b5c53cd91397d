/*
 * Flow layout that places visible children in rows from the left and starts a new row when the
 * next child would pass the right padding edge. onMeasure and onLayout apply the same wrap rule
 * with the same gaps, so the measured height matches the positions laid out. Gone children take no
 * space.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right and wraps to a new line when a child no longer fits
 * (for tag chips). 4dp gaps between children and lines.
 */
public class WarpLinearLayout extends ViewGroup {
    private int hSpace;
    private int vSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The 4dp gap is converted to pixels with the screen density and used both between
        // children in a row and between rows.
        hSpace = (int) (4 * density);
        vSpace = (int) (4 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child goes on one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child of a row is never wrapped, so a child wider than the row still gets
            // a row of its own. For example, with 100 px of room and 4 px gaps, widths 40 and 40
            // fill 84, and a third child of 40 would need 128, so it starts row two.
            if (!first && lineWidth + hSpace + cw > maxLine) {
                widest = Math.max(widest, lineWidth);
                // The finished row's height plus one gap is added before the next row starts.
                totalHeight += lineHeight + vSpace;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (first ? 0 : hSpace) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            first = false;
        }
        // The last row is closed outside the loop and adds no trailing gap.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width. AT_MOST shrinks to the widest row plus padding, up to the
        // limit, and UNSPECIFIED uses the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same test as in onMeasure, so rows break at the same children as long as the final
            // width equals the measured one.
            if (!first && x + hSpace + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + vSpace;
                lineHeight = 0;
            } else if (!first) {
                x += hSpace;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            first = false;
        }
    }
}
