/*
 * Fragment counterpart of BaseWebViewActivity1. onCreateView inflates the layout into mView.
 * onViewCreated then finds the DWebView, registers objects through WebViewSetup and loads the
 * "url" extra of the host activity. Titles go straight to an optional title view, and success()
 * runs only while the fragment is attached. The web view is destroyed together with the fragment's
 * view.
 */
package com.by.yuquan.app.webview.base1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.base.BaseObject;

/**
 * 带 JS 桥的网页 Fragment（首页底部标签等）：布局 initInflater() 里 id 为 webView 的 DWebView
 * 打开宿主 Activity 的 intent 里的 "url"（ActivityManager 创建 Fragment 时写入）。
 * 对象注册同 BaseWebViewActivity1；页面加载完成后调用 success()。
 */
public abstract class BaseWebViewFragment1 extends BaseFragment {

    public DWebView webView;

    public abstract BaseObject getObjcet();

    public abstract BaseObject getObjcet1();

    /** 布局 id */
    public abstract int initInflater();

    /** 页面加载完成 */
    public abstract void success();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is the BaseFragment field that onViewCreated reads views from; it does not use the
        // view parameter.
        mView = inflater.inflate(initInflater(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (DWebView) mView.findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        final TextView title = (TextView) mView.findViewById(R.id.titleBar_title);
        WebViewSetup.setup(webView, getObjcet(), getObjcet1(), new WebViewSetup.PageListener() {
            @Override
            public void onTitle(String name) {
                if (title != null) {
                    title.setText(name);
                }
            }

            @Override
            public void onFinished() {
                // A page can finish loading after the fragment is detached; success() is skipped
                // in that case.
                if (isAdded()) {
                    success();
                }
            }
        });
        // Nothing is loaded when there is no host activity or no url extra.
        String url = getActivity() == null ? null : getActivity().getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The web view is destroyed with the view, so a recreated view inflates a new one and
            // registers the objects again.
            webView.destroy();
        }
        super.onDestroyView();
    }
}
