/*
 * Base activity hosting a bridged DWebView. onCreate inflates the subclass layout and looks up the
 * web view, the optional overlay container and the title bar. It wires them together through
 * WebViewSetup and then loads the intent's "url" extra. Page titles flow into titleName and the
 * title bar, and a finished page load calls success(). Navigating back closes overlays first (back
 * key only), then walks the web history, then finishes.
 */
package com.by.yuquan.app.webview.base1;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseObject;

/**
 * 带 JS 桥的网页基类：布局 initInflater() 里 id 为 webView 的 DWebView 打开 extra "url"。
 * getObjcet1() 注册为桥的默认对象（页面用 _dsbridge 调用其 @JavascriptInterface 方法），为 null 时用 getObjcet()；
 * getObjcet() 不为 null 时另以 "android" 直接注册（页面以 android.方法(文本) 调用）。
 * webFrameLayout（可无）是页面 openFrame 打开的浮层网页的容器。页面加载完成后调用 success()。
 */
public abstract class BaseWebViewActivity1 extends Activity implements View.OnClickListener {

    public DWebView webView;
    public FrameLayout webFrameLayout;
    /** 当前页面标题（页面加载后取得） */
    public String titleName = "";
    public LinearLayout titleBar_back;
    private TextView titleBar_title;

    public abstract BaseObject getObjcet();

    public abstract BaseObject getObjcet1();

    /** 布局 id */
    public abstract int initInflater();

    /** 页面加载完成 */
    public abstract void success();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInflater must run before any findViewById. Each looked-up view may be null if the
        // layout lacks that id.
        setContentView(initInflater());
        webView = (DWebView) findViewById(R.id.webView);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_title = (TextView) findViewById(R.id.titleBar_title);
        if (titleBar_back != null) {
            titleBar_back.setOnClickListener(this);
        }
        // Without a webView the activity stays open, but no object is registered and no URL is
        // loaded.
        if (webView == null) {
            return;
        }
        // getObjcet and getObjcet1 are each called once here. Registration happens before loadUrl,
        // so the objects exist when the page starts loading.
        WebViewSetup.setup(webView, getObjcet(), getObjcet1(), new WebViewSetup.PageListener() {
            @Override
            public void onTitle(String title) {
                titleName = title;
                setTitleName(title);
            }

            @Override
            public void onFinished() {
                success();
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url extra leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns the status bar height in pixels from the system dimen resource, or 0 when that
     * resource id is not found.
     */
    public int getStateBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setTitleName(String name) {
        // Null names are ignored, as are layouts without a title view.
        if (titleBar_title != null && name != null) {
            titleBar_title.setText(name);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titleBar_back) {
            // Unlike the back key, the title-bar button does not close openFrame overlays first.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先关掉 openFrame 打开的浮层，再后退网页历史
            if (webFrameLayout != null && webFrameLayout.getChildCount() > 0) {
                webFrameLayout.removeAllViews();
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Other keys fall through to the default handling, as does back with no overlay and no
        // history.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Overlay web views are removed before the main web view is destroyed.
        if (webFrameLayout != null) {
            webFrameLayout.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
