/*
 * Holds a focusable drop-down PopupWindow whose rows buildItems rebuilds from showIds and the
 * labels in R.array.sort_items. selected keeps the last tapped item id across rebuilds. A tap
 * updates selected, redraws the rows, and looks up the item's code in one of two tables, chosen by
 * the type at the moment of the tap. show sizes the window down to the screen bottom, and taps on
 * the root outside the rows dismiss it.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Sort menu dropped below the sort tabs: 综合排序, 佣金比例从高到低/从低到高, 销量从高到低/从低到高
 * (items 0-4; setShowItemsIds picks the shown ones, the first `count` by default). A tap marks the
 * item and gives its sort code for the current search type (setType) to OnpopupWindowClick:
 * types 1-3 use 0/6/7/2/3, other types 0/5/8/4/7 — the codes the sort tabs send.
 */
public class TopMiddlePopup {

    public interface OnpopupWindowClick {
        void click(int sort);
    }

    /**
     * Both tables are indexed by item id, not by row position; item 2 gives 7 for type 2 and 8 for
     * type 5.
     */
    private static final int[] CODES_TYPE_123 = {0, 6, 7, 2, 3};
    private static final int[] CODES_OTHER = {0, 5, 8, 4, 7};

    private final Context context;
    private final int screenHeight;
    private final PopupWindow popupWindow;
    private final LinearLayout itemsLayout;
    private final String[] labels;
    private int[] showIds;
    private int type = 1;
    /**
     * An item id, not a row index; it starts at 0, so 综合排序 is the item marked at first.
     */
    private int selected = 0;
    private OnpopupWindowClick clickListener;

    public TopMiddlePopup(Context context, int screenWidth, int screenHeight, int count) {
        this.context = context;
        this.screenHeight = screenHeight;
        labels = context.getResources().getStringArray(R.array.sort_items);
        // The count is clamped to between 1 and the number of labels; count 3 shows items 0, 1 and
        // 2, count 0 still shows item 0, and a count above the label total shows every label.
        int n = Math.max(1, Math.min(count, labels.length));
        showIds = new int[n];
        for (int i = 0; i < n; i++) showIds[i] = i;
        View root = LayoutInflater.from(context).inflate(R.layout.top_middle_popup_layout, null);
        itemsLayout = (LinearLayout) root.findViewById(R.id.top_middle_popup_items);
        popupWindow = new PopupWindow(root, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buildItems();
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /** The search type; picks the sort codes. */
    public void setType(int type) {
        this.type = type;
    }

    /** Which items (0-4) the menu shows, in this order. */
    public void setShowItemsIds(int[] ids) {
        if (ids == null) return;
        // Copied, so later changes to the caller's array do not reach the menu until it is set
        // again.
        showIds = ids.clone();
        buildItems();
    }

    private void buildItems() {
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final int id : showIds) {
            // An out-of-range id drops its row instead of failing.
            if (id < 0 || id >= labels.length) continue;
            View item = inflater.inflate(R.layout.top_middle_popup_item, itemsLayout, false);
            TextView text = (TextView) item.findViewById(R.id.top_middle_popup_item_text);
            TextView check = (TextView) item.findViewById(R.id.top_middle_popup_item_check);
            text.setText(labels[id]);
            // If selected is not among showIds, no row is marked.
            boolean on = id == selected;
            text.setTextColor(context.getResources().getColor(on ? R.color.red : R.color.text_main));
            check.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = id;
                    // The rows are redrawn before the listener runs, so the mark moves even if the
                    // listener dismisses the window.
                    buildItems();
                    // The type is read when the tap happens, so a setType after the menu is built
                    // applies to the next tap.
                    int[] codes = (type == 1 || type == 2 || type == 3) ? CODES_TYPE_123 : CODES_OTHER;
                    if (clickListener != null) {
                        // A listener has to dismiss the window itself; with no listener, the tap
                        // only closes it.
                        clickListener.click(codes[id]);
                    } else {
                        dismiss();
                    }
                }
            });
            itemsLayout.addView(item);
        }
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Height from the anchor's bottom edge to the screen bottom, or wrap content when that is
        // zero or less.
        int height = screenHeight - location[1] - anchor.getHeight();
        popupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
