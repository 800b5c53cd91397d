/*
 * Turns a config map into an icon grid. updateView clears the old rows, sets the background and
 * picks the column count, then fillGrid splits the items into horizontal rows of equal-weight
 * cells built by createCell. fillGrid, createCell and dp are package-level static helpers that the
 * other menu components in this package reuse. gridview_layout is created once and refilled on
 * each update, so setItemImageWH only affects later updateView calls.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.ConfigItems;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

/**
 * Icon grid (config "edit-nav"): params {bgColor, color, num (columns, default = item count up to
 * 5), items: [{img, text, color, link:{url,label,type}}]}. A tap opens the item's link.
 */
public class GridView extends LinearLayout {
    /** Holds the rows; callers restyle it (background, size, margins). */
    public LinearLayout gridview_layout;
    /**
     * Icon width and height in dp, read when updateView builds the cells.
     */
    private int itemImageWH = 45;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridview_layout = new LinearLayout(context);
        gridview_layout.setOrientation(VERTICAL);
        gridview_layout.setGravity(Gravity.CENTER_VERTICAL);
        addView(gridview_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Icon size in dp (default 45). */
    public void setItemImageWH(int itemImageWH) {
        this.itemImageWH = itemImageWH;
    }

    public void updateView(LinkedTreeMap data) {
        // Clearing first keeps repeated updates from stacking rows; null data leaves the grid
        // empty.
        gridview_layout.removeAllViews();
        if (data == null) return;
        gridview_layout.setBackgroundColor(ColorUtil.formtColor(ConfigItems.str(data, "bgColor")));
        List<Map> items = ConfigItems.items(data.get("items"));
        // With no "num", the default is the item count clamped to 1..5: 3 items give 3 columns, 8
        // give 5, 0 give 1.
        int num = ConfigItems.num(data, "num", Math.min(5, Math.max(1, items.size())));
        // A zero or negative num from the config falls back to 5, because fillGrid uses num as a
        // modulus and it must not be zero.
        if (num <= 0) num = 5;
        fillGrid(getContext(), gridview_layout, items, num, itemImageWH, ConfigItems.str(data, "color"));
    }

    /** Lays items out in rows of num equal cells. */
    static void fillGrid(Context context, LinearLayout target, List<Map> items, int num, int imgDp, String defColor) {
        int pad = dp(context, 8);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A row starts at every multiple of num; with num 4, items 0, 4 and 8 each open a new
            // row.
            if (i % num == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setPadding(0, pad, 0, pad);
                target.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = createCell(context, items.get(i), imgDp, defColor);
            // Zero width with weight 1 makes every cell in a row take an equal share of its width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // keep the last row's cells as wide as the others
        if (row != null) {
            // Pads a short last row with blank cells: 7 items and 3 columns give 7 % 3 = 1, so i
            // runs 1 and 2 and adds two fillers. A full last row gives i = 0 and adds none; with
            // no items, row is null and nothing is added.
            for (int i = items.size() % num; i > 0 && i < num; i++) {
                row.addView(new View(context), new LayoutParams(0, 1, 1));
            }
        }
    }

    /** One icon with its label under it; a tap opens the item's link. */
    static View createCell(final Context context, Map item, int imgDp, String defColor) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(img, new LayoutParams(dp(context, imgDp), dp(context, imgDp)));
        String url = ConfigItems.str(item, "img");
        // Without an image URL, the icon stays blank but keeps its size, so labels stay aligned.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(img);
        }
        TextView text = new TextView(context);
        text.setText(ConfigItems.str(item, "text"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        String color = ConfigItems.str(item, "color");
        // Text color falls back from the item's color to the group's color, then to dark gray when
        // both are empty.
        if (TextUtils.isEmpty(color)) color = defColor;
        text.setTextColor(TextUtils.isEmpty(color) ? 0xFF333333 : ColorUtil.formtColor(color));
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.topMargin = dp(context, 4);
        cell.addView(text, tp);
        // The link is read when the cell is built; a tap passes that Linked to ActivityManager.
        final Linked linked = ConfigItems.link(item, "link");
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(context, linked);
            }
        });
        return cell;
    }

    static int dp(Context context, float dp) {
        // Converts dp to pixels with rounding: 45 dp at density 2.75 gives 123.75 + 0.5, cut to
        // 124.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
