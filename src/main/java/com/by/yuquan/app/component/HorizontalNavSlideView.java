/*
 * Shows nav icons in vertical columns inside a horizontal scroll view, so columns that do not fit
 * the screen scroll sideways. Each updateView call clears the columns and rebuilds them from the
 * model. Each column is one getNum()-th of the screen width and holds up to getRows() cells from
 * GridView.createCell.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.by.yuquan.app.component.model.GridViewNavModel;
import com.by.yuquan.base.ColorUtil;

import java.util.List;
import java.util.Map;

/**
 * Sliding nav (config "edit-nav-slide"): icons in columns of model.getRows(), model.getNum()
 * columns per screen width; more columns scroll sideways.
 */
public class HorizontalNavSlideView extends LinearLayout {
    private HorizontalScrollView scrollView;
    private LinearLayout columns;

    public HorizontalNavSlideView(Context context) {
        this(context, null);
    }

    public HorizontalNavSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        scrollView.addView(columns, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateView(GridViewNavModel model) {
        columns.removeAllViews();
        if (model == null) return;
        Context context = getContext();
        // An empty bgColor keeps whatever background the view already had.
        if (!TextUtils.isEmpty(model.getBgColor())) {
            setBackgroundColor(ColorUtil.formtColor(model.getBgColor()));
        }
        // With a 1080 px wide screen and getNum() of 5, each column is 216 px. getNum() must not
        // be zero.
        int colWidth = context.getResources().getDisplayMetrics().widthPixels / model.getNum();
        List<Map> items = model.getItems();
        LinearLayout column = null;
        for (int i = 0; i < items.size(); i++) {
            // Items fill each column from top to bottom: with 2 rows, items 0 and 1 share the
            // first column. Twelve items make six columns, so with 5 per screen the sixth scrolls
            // into view. getRows() must not be zero.
            if (i % model.getRows() == 0) {
                column = new LinearLayout(context);
                column.setOrientation(VERTICAL);
                column.setGravity(Gravity.CENTER_HORIZONTAL);
                columns.addView(column, new LayoutParams(colWidth, LayoutParams.WRAP_CONTENT));
            }
            View cell = GridView.createCell(context, items.get(i), 40, model.getColor());
            int pad = GridView.dp(context, 6);
            // Adds 6 dp above and below each cell, since createCell sets no padding of its own.
            cell.setPadding(0, pad, 0, pad);
            column.addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
