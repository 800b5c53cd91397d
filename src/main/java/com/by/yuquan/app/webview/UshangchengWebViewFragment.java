/*
 * Web view fragment that mirrors the activity host's page bridge. onViewCreated binds the
 * DWebView, builds the handler, sizes the top bar from the host activity's status bar height and
 * starts location directly. LOCATION_OK messages and success() push stored coordinates to
 * getNameFromCoords. FNScanner either asks the host activity for camera access or launches the
 * scanner from this fragment, keeping the script's handler until onActivityResult completes it
 * with the decoded text.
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

public class UshangchengWebViewFragment extends BaseWebViewFragment1 {


    /**
     * Request code for the scanner launched from this fragment. Its result comes back to this
     * fragment's onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Completion callback from the latest FNScanner call. It is overwritten by each scan that
     * actually starts.
     */
    private CompletionHandler<String> scan_handler;
    private LinearLayout topbar_layout;
    private Handler handler;
    private BaiduLocationUtils baiduLocationUtils;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView comes from the base fragment. webView is rebound to the layout's DWebView, which
        // the handler and success() use.
        webView = (DWebView) mView.findViewById(R.id.webView);
        baiduLocationUtils = new BaiduLocationUtils();
        // handler must exist before initLocationOption at the end of this method receives it.
        initHandler();

        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // The host activity is cast to BaseActivity, so hosting this fragment elsewhere throws
        // ClassCastException. A zero height leaves the top bar as laid out.
        int height = ((BaseActivity) getActivity()).getStateBarHeight();
        //设置状态栏
        if (height != 0) {
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, height);
            topbar_layout.setLayoutParams(mLayoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        // No location permission is checked or requested before starting location here.
        baiduLocationUtils.initLocationOption(getContext(), handler);
    }

    @Override
    public int initInflater() {
        // This layout must provide the webView and topbar_layout ids.
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    /**
     * 可以使用回调返回值，也可以用此方法返回js调用本地结果
     * 注册接受返回的Hander
     */
    private void initHandler() {
        // The callback reads stored lon, lat and street rather than message data, and always
        // reports "success". Returning false lets the Handler's own handleMessage run too.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case BaiduLocationUtils.LOCATION_OK://成功获取经纬度
                        String lng = String.valueOf(SharedPreferencesUtils.get(getContext(), "lon", "0"));
                        String lat = String.valueOf(SharedPreferencesUtils.get(getContext(), "lat", "0"));
                        String cityName = String.valueOf(SharedPreferencesUtils.get(getContext(), "street", ""));
                        webView.callHandler("getNameFromCoords", new Object[]{lng, lat, cityName, "success"}, new OnReturnValue<Integer>() {
                            @Override
                            public void onValue(Integer result) {

                            }
                        });
                        break;
                }
                return false;
            }
        });
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge built by this fragment, from either hook, gets the show-back value "0".
            setIsShowBack("0");
        }

        @JavascriptInterface
        public void FNScanner(Object arg, CompletionHandler<String> handler) {
            // Permission is requested through the host activity with code 1, so the answer reaches
            // the activity's onRequestPermissionsResult, not this fragment. The script's handler
            // is dropped and the page must call again.
            if (ContextCompat.checkSelfPermission(UshangchengWebViewFragment.this.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UshangchengWebViewFragment.this.getActivity(), new String[]{
                        Manifest.permission.CAMERA}, 1);
            } else {
                scan_handler = handler;
                Intent intent = new Intent(UshangchengWebViewFragment.this.getContext(), CaptureActivity.class);
                // Started from the fragment so the result returns to this fragment's
                // onActivityResult with REQUEST_CODE_SCAN.
                UshangchengWebViewFragment.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }

    }

    @Override
    public void success() {
        try {
            // Sends device type and version, then the stored location. Any exception is swallowed.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer result) {

                }
            });
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer result) {

                }
            });
            //添加当前地址：：需要百度地图初始化完成
            String lng = String.valueOf(SharedPreferencesUtils.get(getContext(), "lon", "0"));
            String lat = String.valueOf(SharedPreferencesUtils.get(getContext(), "lat", "0"));
            String cityName = String.valueOf(SharedPreferencesUtils.get(getContext(), "street", ""));
            // Reports "fail" if longitude or latitude is the default "0" or the street is empty.
            // For example, lat "0" with a valid street still gives "fail".
            if ("0".equals(lng) || "0".equals(lat) || TextUtils.isEmpty(cityName)) {
                webView.callHandler("getNameFromCoords", new Object[]{lng, lat, cityName, "fail"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer result) {

                    }
                });
            } else {
                webView.callHandler("getNameFromCoords", new Object[]{lng, lat, cityName, "success"}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer result) {

                    }
                });
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getActivity().RESULT_OK reads the static Activity constant, which is -1, through an
        // instance.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (scan_handler != null) {
                    scan_handler.complete(content);
                }
            }
        } else {
            // Shown for any non-scan request or any non-OK result. An OK result with null data or
            // no stored handler passes silently.
            Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
        }
    }
}
