/*
 * Builds a card with an optional title above an icon grid from a config map. Each updateView call
 * removes the earlier children and builds them again. Rows and cells come from GridView.fillGrid
 * with 40 dp icons, and dp sizes from GridView.dp.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.component.model.ConfigItems;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

/**
 * Grouped icon grid (config "edit-nav-group"): params {title, titleColor, bgColor, color,
 * num (columns, default 4), items: [{img, text, color, link}]}. A card with a title over the grid.
 */
public class GridViewGroup extends LinearLayout {

    public GridViewGroup(Context context) {
        this(context, null);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateView(LinkedTreeMap data) {
        // Removes the title and grid from an earlier call, so updates replace content instead of
        // adding to it.
        removeAllViews();
        if (data == null) return;
        Context context = getContext();
        int pad = GridView.dp(context, 10);
        // No bottom padding, since each grid row already has 8 dp of vertical padding.
        setPadding(pad, pad, pad, 0);
        setBackgroundColor(ColorUtil.formtColor(ConfigItems.str(data, "bgColor")));
        String title = ConfigItems.str(data, "title");
        // With an empty title no title view is added and the grid starts at the top padding.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            String titleColor = ConfigItems.str(data, "titleColor");
            titleView.setTextColor(TextUtils.isEmpty(titleColor) ? 0xFF333333 : ColorUtil.formtColor(titleColor));
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        List<Map> items = ConfigItems.items(data.get("items"));
        int num = ConfigItems.num(data, "num", 4);
        // A zero or negative column count falls back to 4, since fillGrid uses it as a modulus.
        GridView.fillGrid(context, grid, items, num <= 0 ? 4 : num, 40, ConfigItems.str(data, "color"));
    }
}
