/*
 * Reuses the CommomDialog layout and fields, relabels the two buttons in onCreate, and replaces
 * onClick so that every click closes the dialog first. Its OnCloseListener subtype adds no
 * methods; it only narrows which listeners the constructor accepts.
 */
package com.by.yuquan.app.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Taobao channel authorisation prompt: CommomDialog with 暂不授权 / 去授权, where either button
 * closes the dialog before calling OnCloseListener.onClick (confirm false / true).
 */
public class TaoBaoQuanDaoDialog extends CommomDialog {

    public interface OnCloseListener extends CommomDialog.OnCloseListener {
    }

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public TaoBaoQuanDaoDialog setTitle(String title) {
        // Overridden only to return this subclass type, so chained calls keep it.
        super.setTitle(title);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where contentTxt is assigned, so the view exists
        // here.
        contentTxt.setGravity(Gravity.START);
        ((TextView) findViewById(R.id.commom_dialog_cancel)).setText(R.string.taobao_later);
        ((TextView) findViewById(R.id.commom_dialog_submit)).setText(R.string.taobao_go);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs. Only the submit id gives true; any other
        // clicked view reports false.
        dismiss();
        if (listener != null) listener.onClick(this, v.getId() == R.id.commom_dialog_submit);
    }
}
