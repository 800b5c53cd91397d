/*
 * Fragment form of the same web page host: it offers FNScanner to the page, answers it from the
 * scanner's result, and pushes device type, version and location to named page handlers.
 * onViewCreated looks up views in mView, sizes the top bar from the host activity's status bar
 * height, builds the main-thread Handler and starts location at once, with no location permission
 * check of its own. LOCATION_OK messages and success() both read the same lon, lat and street
 * preferences and pass them to getNameFromCoords.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.baidu.service.BaiduLocationUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

public class UxiaodianWebViewFragment1 extends BaseWebViewFragment1 {
    private LinearLayout topbar_layout;
    private static final int REQUEST_CODE_SCAN = 1;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Latest FNScanner completion, replaced by each new scan and not cleared after use.
     */
    private CompletionHandler<String> scan_handler;
    private BaiduLocationUtils baiduLocationUtils;
    private Handler handler;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView comes from the base fragment and must hold the layout named by initInflater.
        webView = (DWebView) mView.findViewById(R.id.webView);
        baiduLocationUtils=new BaiduLocationUtils();
        topbar_layout=(LinearLayout) mView.findViewById(R.id.topbar_layout);
        // The cast requires the hosting activity to be a BaseActivity; a height of 0 leaves the
        // top bar as declared.
        int stateHeight=((BaseActivity)getActivity()).getStateBarHeight();
        if (stateHeight!=0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stateHeight);
            topbar_layout.setLayoutParams(lp);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        // Must come before initLocationOption so the Handler passed on is already built.
        initHandler();
        baiduLocationUtils.initLocationOption(getContext(),handler);
    }
    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge bound to the fragment's current context.
        return new MyWebViewBaseObject(getContext());
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void FNScanner(Object msg, CompletionHandler<String> handler) {
            // ActivityCompat.requestPermissions on the activity delivers the result to the host
            // activity, not to this fragment; handler is not stored here, so the page has to call
            // again after granting.
            if (ContextCompat.checkSelfPermission(UxiaodianWebViewFragment1.this.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UxiaodianWebViewFragment1.this.getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                UxiaodianWebViewFragment1.this.scan_handler = handler;
                Intent intent = new Intent(UxiaodianWebViewFragment1.this.getContext(), CaptureActivity.class);
                // Started through the fragment, so the result returns to this fragment's
                // onActivityResult with REQUEST_CODE_SCAN.
                UxiaodianWebViewFragment1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }
    private void initHandler(){
        // Created on the thread running onViewCreated, the main thread, so location messages are
        // handled there.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message msg) {
                // Only LOCATION_OK is handled. It always reports "success" with whatever is stored,
                // unlike success().
                if(msg.what==BaiduLocationUtils.LOCATION_OK){
                    String lon= String.valueOf(SharedPreferencesUtils.get(getContext(),"lon","0"));
                    String lat= String.valueOf(SharedPreferencesUtils.get(getContext(),"lat","0"));
                    String street= String.valueOf(SharedPreferencesUtils.get(getContext(),"street",""));
                    webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                }
                // Returning false lets the plain Handler's own handleMessage run too, which does
                // nothing.
                return false;
            }
        });
    }
    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void success(){
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });

            String lon= String.valueOf(SharedPreferencesUtils.get(getContext(),"lon","0"));
            String lat= String.valueOf(SharedPreferencesUtils.get(getContext(),"lat","0"));
            String street= String.valueOf(SharedPreferencesUtils.get(getContext(),"street",""));
            // Example: defaults "0", "0", "" give "fail"; a stored lon, lat and non-empty street
            // give "success". Only the exact text "0" counts as a missing coordinate.
            if("0".equals(lon)||"0".equals(lat)||TextUtils.isEmpty(street)) {
                webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"fail"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                });
            }else{
                webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                });
            }
        }catch (Exception e){}
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getActivity().RESULT_OK reaches the static Activity.RESULT_OK through an instance; any
        // other outcome, including a cancelled scan, shows the failure toast.
        if(requestCode==REQUEST_CODE_SCAN && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (scan_handler != null) {
                    scan_handler.complete(content);
                }
            }
        }else{
            Toast.makeText(getContext(),"扫码失败", Toast.LENGTH_SHORT).show();
        }
    }

}
