/*
 * A full-screen, bottom-anchored dialog that shows one promotional image described by a
 * Gson-parsed map. onCreate inflates the layout, sizes the window and reads the map. The image
 * URL, the background color and a Linked target are taken from the map's "items" and "bgColor"
 * entries. Glide loads the image and scales it to the screen width. A handler message then makes
 * the outer layout visible. Tapping the image hands the stored Linked to ActivityManager, and the
 * close icon dismisses the dialog.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

public class ActivityDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_closeWin;
    private View v_view;
    private ImageView content_img;
    private LinkedTreeMap data;
    private FrameLayout acticity_dialog_layout;

    public ActivityDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * This is the constructor that sets data and creates the handler, and initView uses both.
     * Whatever theme id is passed, the dialog is built with R.style.common_dialog.
     */
    public ActivityDialog(Context context, int themeResId, LinkedTreeMap data) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.data = data;
        initHandler();
    }

    protected ActivityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    private Handler handler;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the dialog, so message 0
     * from the Glide callback reveals the layout on that thread. Returning false lets Handler run
     * its own handleMessage afterwards.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        acticity_dialog_layout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog);
        changeDialogStyle();

        initView();

    }
    /**
     * Stretches the window to match the screen in both directions and anchors it to the bottom. It
     * does nothing when the window or its attributes are null.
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
        content_img = findViewById(R.id.content_img);
        iv_closeWin = findViewById(R.id.iv_closeWin);
        v_view = findViewById(R.id.v_view);
        acticity_dialog_layout = findViewById(R.id.acticity_dialog_layout);
        content_img.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);

        String imgUrl = "";
        LinkedTreeMap items = (LinkedTreeMap) data.get("items");

        // String.valueOf turns a missing key into the text "null", which the check before the
        // color is applied rejects. replaceAll strips any double quotes stored in the value.
        String bgColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        Linked linked = new Linked();
        // Each pass overwrites imgUrl and linked, so only the last entry in the map's iteration
        // order is used. LinkedTreeMap iterates in insertion order. With no entries, imgUrl stays
        // empty and the tag becomes a blank Linked.
        for (Object o : items.keySet()) {
            LinkedTreeMap item = (LinkedTreeMap) items.get(o);
            imgUrl = String.valueOf(item.get("img")).replaceAll("\"", "");
            linked = new Linked();

            // A missing or non-map link is swallowed. This item's Linked then keeps its fields
            // unset.
            try {
                LinkedTreeMap link = (LinkedTreeMap) item.get("link");
                linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
                linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
                linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            }catch (Exception e){}

        }

        // A color is applied only when it is non-empty and not the text "null".
        // ColorUtil.formtColor converts the string.
        if (!TextUtils.isEmpty(bgColor)&&!"null".equals(bgColor)) {
            v_view.setBackgroundColor(ColorUtil.formtColor(bgColor));
        }
        // onClick reads this tag back when the image is tapped.
        content_img.setTag(linked);

        // Without a usable URL nothing loads and message 0 is never sent, so the outer layout
        // keeps the visibility the layout file gives it.
        if (!TextUtils.isEmpty(imgUrl)&&!"null".equals(imgUrl)) {
        // skipMemoryCache(true) makes Glide skip its in-memory cache for this load.
        Glide.with(mContext).load(imgUrl).skipMemoryCache(true).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                // Scales the image to the screen width minus 40dp while keeping its aspect ratio.
                // Example: a 1080px screen with 40dp = 120px gives with = 960, and a 600x300 image
                // gets height 300*960/600 = 480. Multiplying before dividing keeps integer
                // precision.
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                int j = ScreenTools.instance(mContext).dip2px(40);
                int screenWidth = ScreenTools.instance(mContext).getScreenWidth();
                int with = screenWidth-j;
                int height = h * with / w;
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(with, height);
                content_img.setLayoutParams(layout);
                content_img.setBackground(resource);
                // The layout is revealed only after the image has its final size and background.
                handler.sendEmptyMessage(0);
            }
        });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closeWin:
                dismiss();
                break;
            case R.id.content_img:
                // This is the Linked from the last item, or a blank one when its link could not be
                // read. ActivityManager decides the destination from it.
                Linked linked = (Linked) content_img.getTag();
                ActivityManager.getInstance().startActivity(mContext, linked);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }
}
