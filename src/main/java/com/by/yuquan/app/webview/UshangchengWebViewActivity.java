/*
 * Web view activity that feeds the page device data and location, and lets script open a QR
 * scanner. onCreate builds a location helper and a message handler, fits the top bar to the status
 * bar height, then checks the two location permissions. If both are granted it starts location at
 * once; otherwise it starts location from the permission result. LOCATION_OK messages and
 * success() both read lon, lat and street from shared preferences and push them to the page's
 * getNameFromCoords. FNScanner stores the script's completion handler in scan_handler until
 * onActivityResult delivers the decoded text.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.baidu.service.BaiduLocationUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UshangchengWebViewActivity extends BaseWebViewActivity1 {


    /**
     * Request code for the scanner result. The location permission request also uses 1, but the
     * two arrive in different callbacks, so they do not collide.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Extra key under which the scanner's result intent carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Completion callback from the latest FNScanner call. It is replaced by each new scan and
     * completed in onActivityResult.
     */
    private CompletionHandler<String> scan_handler;
    private LinearLayout topbar_layout;
    /**
     * 需要申请的权限数组
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 被拒绝的权限列表
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Built in initHandler and passed to the location helper on both start paths, so it must exist
     * before either runs.
     */
    private Handler handler;
    private BaiduLocationUtils baiduLocationUtils;
    private boolean mShowRequestPermission = true;//用户是否禁止权限

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebinds the inherited webView field to the layout's DWebView. The handler callback and
        // success() both call into it.
        webView = (DWebView) findViewById(R.id.webView);
        baiduLocationUtils = new BaiduLocationUtils();
        try {
            // Must run before the permission check below, which may hand handler to the location
            // helper straight away. Any exception here is ignored.
            initHandler();
        } catch (Exception e) {

        }
        topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        // A zero height leaves the top bar with its layout defaults. Otherwise the bar takes the
        // full width at that height and is shown.
        int height = getStateBarHeight();
        //设置状态栏
        if (height != 0) {
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, height);
            topbar_layout.setLayoutParams(mLayoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // Location reports go to handler as messages.
            baiduLocationUtils.initLocationOption(this, handler);
        } else {//请求权限方法
            // The local array shadows the permissions field. If only coarse location were missing,
            // it would hold just that one entry.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Code 1 routes the answer to onRequestPermissionsResult, which starts location
            // afterwards.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled. The camera request from FNScanner uses code 2 and gets no action
        // here.
        switch (requestCode) {
            case 1:
                // At the first denied permission that still allows a rationale, the code asks
                // again through judgePermission and returns without starting location. A permanent
                // denial only clears the flag and the loop goes on.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //如果没有授予该权限，就去提示用户请求
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            judgePermission();
                            return;
                        } else {
                            mShowRequestPermission = false;

                        }

                    }
                }
                // Reached when every result is granted or each denial is permanent. For example,
                // {GRANTED, DENIED with no rationale} still starts location.
                baiduLocationUtils.initLocationOption(this, handler);
                break;


        }
    }

    /**
     * Rebuilds the list of still-missing location permissions and requests them again with code 1,
     * so the answer returns through onRequestPermissionsResult. Nothing is requested if all are
     * granted.
     */
    private void judgePermission() {
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        if (!mPermissionList.isEmpty()) {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }


    @Override
    public int initInflater() {
        // This layout must contain the webView and topbar_layout ids looked up in onCreate.
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        // Both hooks return a fresh bridge, so whichever one the base class calls, the page can
        // reach FNScanner.
        return new MyWebViewBaseObject(this);
    }

    /**
     * 可以使用回调返回值，也可以用此方法返回js调用本地结果
     * 注册接受返回的Hander
     */
    private void initHandler() throws Exception {
        // The callback ignores the message's contents and reads the stored lon, lat and street. It
        // always reports "success" here, whatever values it finds.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case BaiduLocationUtils.LOCATION_OK://成功获取经纬度
                        String lng = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "lon", "0"));
                        String lat = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "lat", "0"));
                        String cityName = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "street", ""));
                        webView.callHandler("getNameFromCoords", new Object[]{lng, lat, cityName, "success"}, new OnReturnValue<Integer>() {
                            @Override
                            public void onValue(Integer result) {

                            }
                        });
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well. Message codes
                // other than LOCATION_OK are ignored.
                return false;
            }
        });
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void FNScanner(Object arg, CompletionHandler<String> handler) {
            // Without camera permission it only requests it with code 2 and returns. The script's
            // handler is neither stored nor completed, so the page has to call again after access
            // is granted.
            if (ContextCompat.checkSelfPermission(UshangchengWebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UshangchengWebViewActivity.this, new String[]{
                        Manifest.permission.CAMERA}, 2);
            } else {
                // Stored before the scanner starts so onActivityResult can complete it. A second
                // call before the result replaces the first handler.
                scan_handler = handler;
                Intent intent = new Intent(UshangchengWebViewActivity.this, CaptureActivity.class);
                UshangchengWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }

    }

    @Override
    public void success() {
        try {
            // Device type is sent first, then the version name, then the stored location. Any
            // exception from these calls is swallowed.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer result) {

                }
            });
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(UshangchengWebViewActivity.this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer result) {

                }
            });
            //添加当前地址：：需要百度地图初始化完成
            String lng = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "lon", "0"));
            String lat = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "lat", "0"));
            String cityName = String.valueOf(SharedPreferencesUtils.get(UshangchengWebViewActivity.this, "street", ""));
            // Reports "fail" when longitude or latitude equals its default "0" or the street is
            // empty. For example, lon "0" with any lat gives "fail"; lon "120.1", lat "30.2" and a
            // non-empty street gives "success".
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
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, shows the failure toast. An OK
        // result with null data or no stored handler is dropped silently, and scan_handler is not
        // cleared after completing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (scan_handler != null) {
                    scan_handler.complete(content);
                }
            }
        } else {
            Toast.makeText(UshangchengWebViewActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
        }
    }
}
