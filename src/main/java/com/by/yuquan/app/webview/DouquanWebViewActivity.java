/*
 * Activity built on BaseWebViewActivity1 with the shared web layout. After the base onCreate it
 * sizes the top bar to the status-bar height and shows it. It supplies a bridge object that adds
 * nothing to WebViewBaseObject1 and keeps that class's default back-button setting. When the page
 * loads it sends the page the device type.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.OnReturnValue;

/**
 * 抖券（视频优惠券）H5 页面，extra "url"（ActivityManager 的 type 4 链接）。页面自带标题栏，
 * 顶部只留出状态栏高度。
 */
public class DouquanWebViewActivity extends BaseWebViewActivity1 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topbar_layout is used without a null check when the height is nonzero, so the layout
        // must contain it.
        LinearLayout topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        int height = getStateBarHeight();
        // With a zero height the bar keeps the size and visibility set in the layout.
        if (height != 0) {
            topbar_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
            topbar_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {
        // Passes "android" to the page's deviceType handler and ignores the Integer it returns.
        // Unlike the fragment version, exceptions are not caught here.
        webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
            }
        });
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
