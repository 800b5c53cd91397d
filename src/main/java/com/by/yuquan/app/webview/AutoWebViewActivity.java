/*
 * Hosts an X5WebView page. When success is called, it passes the app id and the stored login token
 * to the page's receiveParams function; if no token is stored, it opens the login selection screen
 * instead. getObjcet supplies a bridge object that adds nothing to WebViewBaseObject.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.X5WebView;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * WebView
 */
public class AutoWebViewActivity extends BaseWebViewActivity {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basewebviewactivity_layout);
        // webView is a field inherited from the base class, and it can only be looked up after
        // setContentView has inflated the layout above.
        webView = (X5WebView)findViewById(R.id.webView);
    }

    @Override
    public WebViewBaseObject getObjcet() {
        WebViewBaseObject webViewBaseObject = new MyWebViewBaseObject(this);//调用基础obj，实现基本方法
        return webViewBaseObject;
    }

    @Override
    public void success() {
        final ArrayList list =new ArrayList<String>();
        // The preference is read as an Object and turned into a String, so an unset token falls
        // back to the default "" and counts as logged out.
        String string = String.valueOf(SharedPreferencesUtils.get(this,"TOKEN",""));
        if (TextUtils.isEmpty(string)){
            // With no token the page is never called; the user is sent to log in instead.
            startActivity(new Intent(this,LoginSelectActivity.class));
        }else {
            // Order matters: receiveParams gets the app id first and the token second.
            list.add(AppApplication.APPID);
            list.add(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")));
            // The page's return value is not used.
            callJs("receiveParams", list, new CallBackWebViewListerner() {
                @Override
                public void callBack(String value) {
                }
            });
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public void onClick(View view) {

    }

    class MyWebViewBaseObject extends WebViewBaseObject{

        public MyWebViewBaseObject(Context activity) {
            super(activity);
        }

    }
}
