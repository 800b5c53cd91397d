/*
 * Fragment version of the same web page, built on BaseWebViewFragment1 with the shared layout.
 * Once its view exists it sizes the top bar to the host's status-bar height and shows it. It
 * supplies a bridge object that hides the page's back button, and when the page loads it sends the
 * page the device type.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.OnReturnValue;

/**
 * 抖券（视频优惠券）H5 页面的底部标签版，地址取宿主 intent 的 "url"。
 */
public class DouquanWebViewFragment extends BaseWebViewFragment1 {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // Only a BaseActivity host reports a status-bar height. Any other host gives 0, and the
        // bar is left as the layout defines it.
        int height = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getStateBarHeight() : 0;
        if (height != 0) {
            // topbar_layout is used without a null check when the height is nonzero, so the layout
            // must contain it.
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
        // Both hooks build a new bridge from the fragment's context, which is null when the
        // fragment is not attached.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public void success() {
        // Sends "android" to the page's deviceType handler. The Integer it returns is ignored and
        // no exception is caught.
        webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
            }
        });
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
            // 标签页没有上一页，页面不显示返回键
            setIsShowBack("0");
        }
    }
}
