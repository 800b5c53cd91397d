/*
 * Chooser dialog with three buttons that all go to one onClick. The cancel button goes to the
 * close listener; the other two pass their view tag to the item listener and then dismiss. Both
 * listeners may be null.
 */
package com.by.yuquan.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.by.yuquan.app.R;

/**
 * Withdrawal method picker (full width; callers put it at the bottom): 支付宝 gives tag "0",
 * 微信 tag "1" to OnItemSelectedListener, then the dialog closes. 取消 calls
 * OnCloseListener.onClick(dialog, false).
 */
public class ZhifuDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface OnItemSelectedListener {
        void onSelectedClick(View view, String tag);
    }

    private final OnCloseListener closeListener;
    private OnItemSelectedListener itemListener;

    public ZhifuDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.closeListener = listener;
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifu_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            // The width is applied after setContentView so the window spans the screen; the height
            // follows the layout's content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.zhifu_alipay).setOnClickListener(this);
        findViewById(R.id.zhifu_wechat).setOnClickListener(this);
        findViewById(R.id.zhifu_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel only calls the close listener when one is set and does not dismiss in that case,
        // so that listener must close the dialog itself.
        if (v.getId() == R.id.zhifu_cancel) {
            if (closeListener != null) {
                closeListener.onClick(this, false);
            } else {
                dismiss();
            }
            return;
        }
        // String.valueOf turns a view with no tag into the text "null" rather than null; the tag
        // is whatever the layout set on that view.
        String tag = String.valueOf(v.getTag());
        if (itemListener != null) itemListener.onSelectedClick(v, tag);
        // Dismiss runs after the listener returns, whether or not an item listener was registered.
        dismiss();
    }
}
