/*
 * Renders a title bar from a background image and a clickable banner image, both loaded with Glide
 * from a config map. updateView wires the banner to the "link" entry through ActivityManager.
 * Clicks on the bar itself reach the listener given to setOnClickListener by way of onClick.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

@SuppressLint("AppCompatCustomView")
public class TitleBar_Super extends LinearLayout implements View.OnClickListener {

    private View.OnClickListener clickListener;

    /**
     * This stores the listener for forwarding from onClick, which is set on this view.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        super.setOnClickListener(this);
    }

    public TitleBar_Super(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_Super(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public void updateView(LinkedTreeMap data){
        ImageView bgImg = (ImageView)findViewById(R.id.iv_img1);
        ImageView bannderImg = (ImageView)findViewById(R.id.iv_img2);
        // "bg" and "banner" must be present, because toString is called on them directly.
        Glide.with(getContext()).load(data.get("bg").toString()).into(bgImg);
        Glide.with(getContext()).load(data.get("banner").toString()).into(bannderImg);
        Linked linked = new Linked();
        try{
            LinkedTreeMap link = (LinkedTreeMap)(data.get("link"));
            // Double quotes are stripped from each value. A missing or non-map "link" lands in the
            // empty catch and leaves the Linked empty or partly filled.
            linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
            linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
        }catch (Exception e){
        }
        // The listener captures this Linked, so a later updateView replaces it with a fresh one.
        bannderImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }

        // Forwards only when a listener was set.
        if (clickListener != null){
            clickListener.onClick(v);
        }
    }

}
