/*
 * Dialog that lists update notes in a RecyclerView and offers confirm and cancel buttons,
 * reporting the choice through OnCloseListener. The layout is inflated and wired in onCreate, so
 * the fields set by the constructors must be in place before the dialog is shown. When is_force is
 * non-zero the cancel row is hidden, leaving only confirm.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.UpdateAppInfoAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private RecyclerView rv_view;
    private LinearLayout cancel_layout;
    private TextView submitTxt, cancelTxt;
    /**
     * Defaults to 1, so dialogs built with the shorter constructors hide the cancel row and show
     * an empty list.
     */
    private int is_force = 1;
    private ArrayList<String> updateContent = new ArrayList<String>();

    public UpdateAppDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateAppDialog(Context context, int anim) {
        super(context, anim);
        this.mContext = context;
    }

    protected UpdateAppDialog(Context context, boolean anim, DialogInterface.OnCancelListener listener) {
        super(context, anim, listener);
        this.mContext = context;
    }


    /**
     * layoutId is passed to Dialog as its theme resource; the content layout itself is fixed in
     * onCreate.
     */
    public UpdateAppDialog(Context context, int layoutId, ArrayList<String> content, int is_force, OnCloseListener listener) {
        super(context, layoutId);
        this.mContext = context;
        this.listener = listener;
        this.is_force = is_force;
        this.updateContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_update_app);
        // Touches outside the dialog do not close it; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        rv_view = (RecyclerView) findViewById(R.id.rv_view);
        cancel_layout = (LinearLayout) findViewById(R.id.cancel_layout);
        if (is_force != 0) {
            //强制更新
            cancel_layout.setVisibility(View.GONE);
        }
        rv_view.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        rv_view.setAdapter(new UpdateAppInfoAdapter(mContext, updateContent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm does not dismiss, so the dialog stays open unless the listener closes it.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            // Cancel notifies the listener with false and then always dismisses, even when no
            // listener is set.
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
