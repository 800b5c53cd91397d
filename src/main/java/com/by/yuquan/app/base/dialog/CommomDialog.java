/*
 * Two-button confirm dialog whose layout is inflated in onCreate. The message is fixed at
 * construction, while the title can be set before or after the dialog is created. Both buttons go
 * to one OnCloseListener, and the text views and listener are protected so subclasses such as
 * TaoBaoQuanDaoDialog can relabel and reroute them.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Confirm dialog: title, message, 取消 / 确定. Both buttons call OnCloseListener.onClick
 * (confirm false / true); 取消 also closes the dialog, 确定 leaves closing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    protected final String content;
    protected final OnCloseListener listener;
    private String title;
    protected TextView titleTxt;
    protected TextView contentTxt;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        // Before onCreate the view is null, so the title is only stored and then applied in
        // onCreate; afterwards the view is updated directly.
        if (titleTxt != null) titleTxt.setText(title);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_dialog_layout);
        // Touches outside do not close the dialog; the back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.commom_dialog_title);
        contentTxt = (TextView) findViewById(R.id.commom_dialog_content);
        contentTxt.setText(content);
        // An empty or null title leaves whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) titleTxt.setText(title);
        findViewById(R.id.commom_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.commom_dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commom_dialog_cancel) {
            if (listener != null) listener.onClick(this, false);
            // Dismiss runs after the listener, so the listener still sees the dialog open.
            dismiss();
        } else if (v.getId() == R.id.commom_dialog_submit) {
            // Confirm does not dismiss: a listener that wants the dialog closed must dismiss the
            // dialog it receives, and with no listener confirm does nothing.
            if (listener != null) listener.onClick(this, true);
        }
    }
}
