/*
 * Web view activity on the second base class, whose bridge is a WebViewBaseObject1 subclass that
 * adds nothing of its own. The older getObjcet hook returns null and success() does nothing, so
 * this screen sends the page no startup data.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

public class ShenQDaiLiActivity extends BaseWebViewActivity1 {


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WebViewBaseObject getObjcet() {
        // Returns null. This screen's bridge comes from getObjcet1 instead.
        return null;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // A new bridge is built on each call, bound to this activity as its context.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public void success() {

    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
