/*
 * Wraps a focusable PopupWindow built from search_shaixuan_popup_layout. Taps on the root area
 * around the content dismiss it, while the content area absorbs its own taps. submit parses the
 * two price fields and passes the result through send to the listener. send closes the window
 * itself only when no listener is set and the code is not the reset code -1. show sizes the window
 * to reach from just below the anchor to the bottom of the screen.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.by.yuquan.app.R;

/**
 * Filter panel dropped below the sort tabs with a price range (min - max, whole yuan).
 * 确定 sends click(min, max) (an empty min is 0, an empty max 0 = no upper bound); a min above
 * the max is refused with a toast; both empty sends click(-2, -2): clear the filter and close.
 * 重置 empties the fields and sends click(-1, -1): clear the filter, the panel stays open.
 */
public class SearchShaixuanPopup {

    public interface OnpopupWindowClick {
        void click(int priceMin, int priceMax);
    }

    private final Context context;
    private final int screenHeight;
    private final PopupWindow popupWindow;
    private final View priceLayout;
    private final EditText minEdit;
    private final EditText maxEdit;
    private OnpopupWindowClick clickListener;

    public SearchShaixuanPopup(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenHeight = screenHeight;
        View root = LayoutInflater.from(context).inflate(R.layout.search_shaixuan_popup_layout, null);
        priceLayout = root.findViewById(R.id.shaixuan_price_layout);
        minEdit = (EditText) root.findViewById(R.id.shaixuan_price_min);
        maxEdit = (EditText) root.findViewById(R.id.shaixuan_price_max);
        // Focusable so the price fields can take typing; the width comes from the caller, and the
        // height is set again in show.
        popupWindow = new PopupWindow(root, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with setOutsideTouchable, lets a touch outside the
        // window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content is made clickable but has no action, so taps inside it are consumed and
        // never reach the root's dismiss listener.
        root.findViewById(R.id.shaixuan_popup_content).setOnClickListener(null);
        root.findViewById(R.id.shaixuan_popup_content).setClickable(true);
        root.findViewById(R.id.shaixuan_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are emptied before send, so a later 确定 sees both empty and sends -2.
                minEdit.setText("");
                maxEdit.setText("");
                send(-1, -1);
            }
        });
        root.findViewById(R.id.shaixuan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String minText = minEdit.getText().toString().trim();
        String maxText = maxEdit.getText().toString().trim();
        // Tested after trim, so fields holding only spaces count as empty.
        if (TextUtils.isEmpty(minText) && TextUtils.isEmpty(maxText)) {
            send(-2, -2);
            return;
        }
        int min;
        int max;
        try {
            // An empty min "" with max "100" gives 0 and 100; text such as "abc", or a number
            // beyond int range, fails parseInt and shows the toast.
            min = TextUtils.isEmpty(minText) ? 0 : Integer.parseInt(minText);
            max = TextUtils.isEmpty(maxText) ? 0 : Integer.parseInt(maxText);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.price_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // Min is compared only when max is above 0; 50 and 30 is refused, while 50 and 0 passes as
        // 50 with no upper bound.
        if (max > 0 && min > max) {
            Toast.makeText(context, R.string.price_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        send(min, max);
    }

    private void send(int min, int max) {
        if (clickListener != null) {
            clickListener.click(min, max);
        } else if (min != -1) {
            dismiss();
        }
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /** Visibility of the price range (View.VISIBLE / GONE). */
    public void setPrice_searchIsshow(int visibility) {
        priceLayout.setVisibility(visibility);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Height from the anchor's bottom edge to the screen bottom; screenHeight 1920, anchor top
        // 300 and anchor height 100 give 1520. At zero or below it falls back to wrap content.
        int height = screenHeight - location[1] - anchor.getHeight();
        popupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing when the window is not showing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
