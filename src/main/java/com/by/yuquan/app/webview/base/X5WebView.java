/*
 * A WebView built on the X5 SDK. Both constructors call initSettings, which turns on the options
 * pages need: JavaScript, DOM storage, wide viewport and overview mode.
 */
package com.by.yuquan.app.webview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView；X5 内核不可用时 SDK 自动改用系统 WebView。
 * 构造时打开页面需要的设置（JS、DOM Storage、宽视口）。
 */
public class X5WebView extends WebView {

    private static final String TAG = "X5WebView";

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        // A failure while applying settings is logged and swallowed, so construction never fails
        // here. Settings applied before the throw stay in effect.
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            // Lets page script open windows without a user gesture.
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // File access stays off even though script is enabled.
            settings.setAllowFileAccess(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } catch (Throwable t) {
            // 没有可用的浏览器内核时（如无界面的测试宿主）只是不做设置，页面照常创建
            Log.w(TAG, "web settings unavailable", t);
        }
    }
}
