/*
 * Builds a vertical menu from a config map: an optional title, then one 48 dp row per item with a
 * 20 dp icon, its text and an arrow, with a divider between rows. Each updataView call removes the
 * earlier children first. Text color falls back from the item to the group color, then to dark
 * gray, and the background defaults to white. A tap on a row opens that item's link through
 * ActivityManager.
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
 * Menu as a list (config "edit-nav-group2"): params {title, bgColor, color,
 * items: [{img, text, color, link}]}. Each row: icon, text, "›"; a tap opens the link.
 */
public class ListNavGroup extends LinearLayout {

    public ListNavGroup(Context context) {
        this(context, null);
    }

    public ListNavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updataView(LinkedTreeMap data) {
        removeAllViews();
        if (data == null) return;
        final Context context = getContext();
        String bg = ConfigItems.str(data, "bgColor");
        // An empty bgColor gives white instead of being passed to the color parser.
        setBackgroundColor(TextUtils.isEmpty(bg) ? 0xFFFFFFFF : ColorUtil.formtColor(bg));
        String defColor = ConfigItems.str(data, "color");
        int pad = GridView.dp(context, 15);
        String title = ConfigItems.str(data, "title");
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setTextColor(0xFF333333);
            // The title has less bottom padding so it sits close to the first row.
            titleView.setPadding(pad, pad, pad, GridView.dp(context, 5));
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        List<Map> items = ConfigItems.items(data.get("items"));
        for (int i = 0; i < items.size(); i++) {
            Map item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, 0);
            ImageView icon = new ImageView(context);
            String img = ConfigItems.str(item, "img");
            // Without an image the icon stays blank at 20 dp, so the text of every row starts at
            // the same place.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(context).load(img).into(icon);
            }
            int iconSize = GridView.dp(context, 20);
            row.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView text = new TextView(context);
            text.setText(ConfigItems.str(item, "text"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            String color = ConfigItems.str(item, "color");
            if (TextUtils.isEmpty(color)) color = defColor;
            text.setTextColor(TextUtils.isEmpty(color) ? 0xFF333333 : ColorUtil.formtColor(color));
            text.setPadding(GridView.dp(context, 10), 0, 0, 0);
            // Zero width with weight 1 lets the text take all the space left, which pushes the
            // arrow to the right end.
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView arrow = new TextView(context);
            arrow.setText("›");
            arrow.setTextColor(0xFF999999);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each listener keeps its own item's Linked, read when the row is built.
            final Linked linked = ConfigItems.link(item, "link");
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context, linked);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, GridView.dp(context, 48)));
            // Dividers go only between rows: 3 items get 2 lines and nothing follows the last row.
            if (i < items.size() - 1) {
                View line = new View(context);
                line.setBackgroundColor(0xFFEEEEEE);
                // One pixel high, not 1 dp; the left margin lines it up with the row's padded
                // content.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                lp.leftMargin = pad;
                addView(line, lp);
            }
        }
    }
}
