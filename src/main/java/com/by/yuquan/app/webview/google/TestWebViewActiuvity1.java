/*
 * Loads the page from the "url" intent extra in a DWebView1 and registers the same kind of
 * JavaScript bridge object. It has none of the product-link interception or title tracking of the
 * other web activity.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;

public class TestWebViewActiuvity1 extends BaseActivity {
    @BindView(R.id.webView)
    public DWebView1 webView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity1_layout);
        unbinder=ButterKnife.bind(this);

        // Web content debugging follows the app's debuggable flag.
        DWebView1.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        //注册js交互类
        webView.addJavascriptObject(new MyWebViewBaseObject(this),null);
        // Deferring to super keeps the default false result, so the WebView loads links itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // An empty WebChromeClient goes to DWebView1's setWebChromeClients, adding no title or
        // progress handling.
        webView.setWebChromeClients(new WebChromeClient(){
        });


        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * js交互类
     */
    class MyWebViewBaseObject extends WebViewBaseObject1{
        /**
         * Only passes the activity to WebViewBaseObject1 as its context; onCreate registers it
         * with null as the second argument.
         */
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }


    @Override
    public void onClick(View v) {

    }
}
