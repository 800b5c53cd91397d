/*
 * Stand-in for the ActionSheet library (not served): only the members the app calls.
 * A dialog at the bottom of the screen offering 从相册选择 (reports 100), 拍照 (reports 200) and
 * 取消 (cancels the dialog, running the optional cancel listener).
 */
package com.guoqi.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static final int CHOOSE_PICTURE = 100;
    public static final int TAKE_PICTURE = 200;

    private ActionSheet() {
    }

    public static Dialog showSheet(Activity activity, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        layout.addView(item(activity, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(CHOOSE_PICTURE);
                }
            }
        }, 0));
        layout.addView(item(activity, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(TAKE_PICTURE);
                }
            }
        }, 1));
        layout.addView(item(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }, 8));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    private static TextView item(Activity activity, String text, View.OnClickListener listener, int topGapDp) {
        TextView tv = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * density));
        lp.topMargin = (int) (topGapDp * density);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        tv.setOnClickListener(listener);
        return tv;
    }
}
