/*
 * A small, centered dialog without background dimming that plays a frame animation while it is
 * visible. The animation is the background of content_img, fetched once the layout is inflated.
 * show starts the animation and dismiss stops it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.by.yuquan.app.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView content_img;
    AnimationDrawable drawable;
    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root's layout params, and changeDialogStyle then
        // sizes the window to wrap its content.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.loadingdialog_layout, null);
        setContentView(inflate);
        changeDialogStyle();
        initView();
    }

    private void changeDialogStyle() {
        Window window = getWindow();
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        window.setDimAmount(0);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if(lp != null){
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void show() {
        // On the first call, Dialog.show runs onCreate, so drawable is set by the time the
        // animation starts.
        super.show();
        if(drawable!=null){
            drawable.start();
        }
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss made before the dialog was ever created.
        super.dismiss();
        if(drawable!=null){
            drawable.stop();
        }
    }

    private void initView() {
        content_img = findViewById(R.id.content_img);
        // The background of content_img in loadingdialog_layout must be an AnimationDrawable, or
        // this cast throws ClassCastException.
        drawable = (AnimationDrawable) content_img.getBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {

    }


}
