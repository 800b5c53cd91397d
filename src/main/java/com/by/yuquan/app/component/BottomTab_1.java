/*
 * Builds a bottom tab bar from a Gson-parsed map, using two overlaid rows of equal-width slots.
 * Each tab shows either a small icon with a label in group or a 49dp icon with no label in
 * group_1, chosen by its "style", and only the visible slot gets a click handler. A click resets
 * every tab to its inactive colour and image, marks the clicked one active and reports its
 * position to onSelectChangedLister. setItems triggers the whole build, and the first tab is
 * selected straight after.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import static android.view.Gravity.CENTER;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends LinearLayout {

    /**
     * group holds the normal slots and group_1 the large-icon slots; the two have the same child
     * count and order, so index i in both refers to the same tab.
     */
    LinearLayout group, group_1;

    /**
     * Filled from items on the first successful build only; later calls to setItems keep this
     * first map of tabs.
     */
    LinkedTreeMap tab_items;

    public BottomTab_1(Context context) {
        super(context);
    }

    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private HashMap<String, Object> items = new HashMap<>();

    /**
     * Rebuilds the bar from the new map. Set the listener first if the first tab's automatic
     * selection should be reported.
     */
    public void setItems(HashMap<String, Object> items) {
        this.items = items;
        initView(getContext());
        this.invalidate();
    }

    public HashMap<String, Object> getItems() {
        return items;
    }

    onSelectChangedLister onSelectChangedLister;

    public void setOnSelectChangedLister(BottomTab_1.onSelectChangedLister onSelectChangedLister) {
        this.onSelectChangedLister = onSelectChangedLister;
    }

    /**
     * The whole build sits in one try, so any failure stops it silently. For example, a missing
     * "items" map leaves tab_items null, the loop throws, and the bar is left empty.
     */
    private void initView(final Context context) {
        try {
            // Inflates only on the first build; later builds reuse the views found the first time.
            if (group == null)
                inflate(context, R.layout.bottomtab_1_layout, this);
            // Alpha 0 makes the outer layout fully transparent; only group gets the configured
            // bgColor.
            findViewById(R.id.bottom_bar_layout).setBackgroundColor(Color.argb(0, 255, 255, 255));
            if (group == null)
                group = (LinearLayout) findViewById(R.id.buttom_bar_group);
            if (group_1 == null)
                group_1 = (LinearLayout) findViewById(R.id.buttom_bar_group_1);
            // A value under "items" that is not a LinkedTreeMap fails the cast, and the empty
            // catch leaves tab_items null.
            if (tab_items == null && items != null) {
                try {
                    tab_items = (LinkedTreeMap) items.get("items");
                } catch (Exception e) {

                }
            }
            // The parsed value is discarded. A non-numeric "num" is ignored.
            try {
                Integer.valueOf(String.valueOf(items.get("num")));
            } catch (Exception e) {

            }
            // bgColor is converted by ColorUtil.formtColor and applied to group; group_1 stays
            // transparent so it can overlay group.
            group.setBackgroundColor(ColorUtil.formtColor(String.valueOf(items.get("bgColor"))));
            group_1.setBackgroundColor(Color.argb(0, 255, 255, 255));

            // Clearing both rows first keeps a rebuild from appending duplicate tabs.
            group.removeAllViews();
            group_1.removeAllViews();
            int position = 0;
            // Gson's LinkedTreeMap keeps insertion order, so tabs appear and are numbered in the
            // order the keys were parsed.
            for (Object tag : tab_items.keySet()) {
                LinkedTreeMap tabItem = (LinkedTreeMap) tab_items.get(tag);
                String style = "";
                try {
                    style = String.valueOf(tabItem.get("style"));
                } catch (Exception e) {

                }
                LinearLayout button = new LinearLayout(context);
                // Weight 1 splits the width evenly. The same params object is
                // reused for button_1 so the two rows line up.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                layoutParams.gravity = CENTER;
                button.setLayoutParams(layoutParams);
                button.setOrientation(VERTICAL);
                button.setGravity(CENTER);
                ImageView imageView = new ImageView(context);
                // A fixed 20dp square icon, stretched by FIT_XY whatever the image's ratio.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20)));
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).gravity = CENTER;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(String.valueOf(tabItem.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
                // Preloads the active image into the disk cache so selecting the tab later can
                // load it from there.
                Glide.with(this).load(String.valueOf(tabItem.get("activeImg"))).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = ScreenTools.instance(context).dip2px(1);
                layoutParams1.gravity = CENTER;
                textView.setLayoutParams(layoutParams1);
                textView.setText(String.valueOf(tabItem.get("text")));
                textView.setTextSize(12);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(tabItem.get("color"))));

                // Built for every tab even when it stays invisible, so group_1 indexes match
                // group.
                LinearLayout button_1 = new LinearLayout(context);
                button_1.setLayoutParams(layoutParams);
                button_1.setOrientation(VERTICAL);
                button_1.setGravity(CENTER);
                ImageView imageView_1 = new ImageView(context);
                imageView_1.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(49), ScreenTools.instance(context).dip2px(49)));
                ((LinearLayout.LayoutParams) imageView_1.getLayoutParams()).gravity = CENTER;
                imageView_1.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(String.valueOf(tabItem.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView_1);
                TextView textView_1 = new TextView(context);
                // The large-icon slot never shows text, so the active colour set on click has no
                // visible effect there.
                textView_1.setVisibility(GONE);


                // Style "1" shows the large slot and hides the normal one, or the reverse for any
                // other style. INVISIBLE keeps the hidden slot's width, so the columns stay
                // aligned.
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    button.setVisibility(INVISIBLE);
                    button_1.setOnClickListener(new OnTabClickLister(context, position, imageView_1, textView_1, tabItem));
                } else {
                    button_1.setVisibility(INVISIBLE);
                    button.setOnClickListener(new OnTabClickLister(context, position, imageView, textView, tabItem));
                }
                button.addView(imageView);
                button.addView(textView);
                // The tab's map is kept as the tag; the click handler reads it back to reset each
                // slot.
                button.setTag(tabItem);
                button_1.addView(imageView_1);
                button_1.addView(textView_1);
                button_1.setTag(tabItem);
                group.addView(button);
                group_1.addView(button_1);
                position++;
            }
//            下面这段代码的作用是在创建选项卡后，立即手动触发一次点击事件，以便初始化或强制更新选项卡的状态
            performClickTab(0);
            // With one tab or none the bar is hidden.
            if (group.getChildCount() < 2) {
                findViewById(R.id.bottom_bar_layout).setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * View.performClick returns false when a view has no click listener. For example, if tab 0 has
     * style "1", its group slot has no listener, so the call falls through to group_1's slot.
     * Out-of-range positions do nothing.
     */
    public void performClickTab(int position) {
        if (group != null && group.getChildAt(position) != null)
            if (!group.getChildAt(position).performClick() && group_1 != null && group_1.getChildAt(position) != null)
                group_1.getChildAt(position).performClick();
    }

    /**
     * Each handler holds the views of its own visible slot plus the tab data and position passed
     * in when it was built.
     */
    class OnTabClickLister implements View.OnClickListener {
        private Context context;
        private ImageView imageView;
        private TextView textView;
        private LinkedTreeMap itemData;
        private int position = 0;

        public OnTabClickLister(Context context, int position, ImageView imageView, TextView textView, LinkedTreeMap itemData) {
            this.itemData = itemData;
            this.context = context;
            this.imageView = imageView;
            this.textView = textView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Resets every slot in group to its inactive colour and image, and every image in
            // group_1 to its inactive image.
            for (int i = 0; i < group.getChildCount(); i++) {
                LinkedTreeMap itemData = (LinkedTreeMap) group.getChildAt(i).getTag();
                ImageView imageView = (ImageView) ((LinearLayout) group.getChildAt(i)).getChildAt(0);
                TextView textView = (TextView) ((LinearLayout) group.getChildAt(i)).getChildAt(1);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("color"))));
                Glide.with(context).load(String.valueOf(itemData.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                if (group_1 != null && group_1.getChildAt(i) != null)
                    Glide.with(context).load(String.valueOf(itemData.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(0));
            }
            // Only the clicked slot's own text and image are switched to "activeColor" and
            // "activeImg", after the reset loop has cleared the others.
            textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("activeColor"))));
            Glide.with(context).load(String.valueOf(itemData.get("activeImg"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            // Reports the tab's build-order position and the clicked slot view, including the
            // automatic click made at the end of initView.
            if (onSelectChangedLister != null) {
                onSelectChangedLister.onchanged(position, v);
            }
        }
    }

    /**
     * Callback for tab selection; position counts from 0 in the order the tabs were built.
     */
    public interface onSelectChangedLister {
        void onchanged(int position, View v);
    }
}
