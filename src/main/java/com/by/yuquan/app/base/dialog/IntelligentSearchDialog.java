/*
 * A full-screen bottom dialog that shows a search text and lets the user pick a shopping platform
 * to search on. Each platform row calls OnJumpListener with this dialog, the text and a platform
 * code ("TB", "PDD", "JD" or "SN"), then dismisses. Tapping v_view dismisses without any callback.
 * The close icon first notifies OnCloseListener and then dismisses. Both listeners are optional,
 * and each is checked for null before use.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 *   智能搜索
 */
public class IntelligentSearchDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_closeWin;
    private String searchContent = "";
    private OnJumpListener listener;
    private LinearLayout ll_pdd,ll_jd,ll_tb,ll_dialog,ll_sn;
    private TextView tv_content;
    private View v_view;
    /**
     * Receives the dialog itself, the search text and the platform code of the tapped row. It is
     * called before dismiss, so the dialog is still showing during the call.
     */
    public interface OnJumpListener {
        void onClick(Dialog dialog,String content,String platform);
    }
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private OnCloseListener onCloseListener;
    /**
     * Fired only by the close icon. Dismissing through v_view, an outside touch or the back key
     * does not call it.
     */
    public interface OnCloseListener {
        void onClose();
    }
    public IntelligentSearchDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public IntelligentSearchDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Sets the search text and the jump listener. The other constructors leave the text as "" and
     * the listener null, so the platform rows then only dismiss. The dialog is always built with
     * R.style.common_dialog, whatever theme id is passed.
     */
    public IntelligentSearchDialog(Context context, int themeResId, String searchContent, OnJumpListener listener) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.listener = listener;
        this.searchContent = searchContent;

    }

    protected IntelligentSearchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_intelligent_search);
        changeDialogStyle();
        // Lets a touch outside the window cancel the dialog. The window is stretched to the full
        // screen, so most taps reach the views instead.
        setCanceledOnTouchOutside(true);

        initView();
        // initView must run first, because tv_content is null until then.
        tv_content.setText(searchContent);
    }

    /**
     * Makes the window fill the screen and anchors it to the bottom. It does nothing when the
     * window or its attributes are null.
     */
    private void changeDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if(lp != null){
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    private void initView() {
        v_view = findViewById(R.id.v_view);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_content = findViewById(R.id.tv_content);
        ll_tb = findViewById(R.id.ll_tb);
        ll_pdd = findViewById(R.id.ll_pdd);
        ll_jd = findViewById(R.id.ll_jd);
        ll_sn = findViewById(R.id.ll_sn);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        v_view.setOnClickListener(this);
        // ll_dialog has a listener but no case in onClick, so a tap on it is consumed and does
        // nothing.
        ll_dialog.setOnClickListener(this);
        ll_tb.setOnClickListener(this);
        ll_pdd.setOnClickListener(this);
        ll_jd.setOnClickListener(this);
        ll_sn.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each platform case calls the listener before dismissing, and the platform code string is
        // the only difference between the cases.
        switch (v.getId()) {
            case R.id.ll_tb:
                if (this.listener != null) {
                    this.listener.onClick(this,searchContent,"TB");
                }
                dismiss();
                break;
            case R.id.ll_pdd:
                if (this.listener != null) {
                    this.listener.onClick(this,searchContent,"PDD");
                }
                dismiss();
                break;
            case R.id.ll_jd:
                if (this.listener != null) {
                    this.listener.onClick(this,searchContent,"JD");
                }
                dismiss();
                break;
            case R.id.ll_sn:
                if (this.listener != null) {
                    this.listener.onClick(this,searchContent,"SN");
                }
                dismiss();
                break;
            // v_view dismisses without calling either listener.
            case R.id.v_view:
                dismiss();
                break;
            case R.id.iv_closeWin:
                if (this.onCloseListener != null) {
                    this.onCloseListener.onClose();
                }
                dismiss();
                break;
        }
    }
}
