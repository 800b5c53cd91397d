/*
 * Hosts a DWebView page that can ask the app to scan a code and that receives device, version and
 * location data through named page handlers. On creation it sizes the top bar to the status bar
 * height, builds a main-thread Handler, and starts location once both location permissions are
 * settled, either at once or after the permission dialog. Location readiness arrives as a
 * LOCATION_OK message, whose handler reads lon, lat and street from shared preferences and passes
 * them to getNameFromCoords. The bridge object's FNScanner starts CaptureActivity and keeps the
 * page's completion handler in scan_handler until onActivityResult delivers the decoded text.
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

public class UxiaodianWebViewActivity1 extends BaseWebViewActivity1 {

    /**
     * Sized to the status bar height and made visible in onCreate; left as the layout declares it
     * when that height is 0.
     */
    private LinearLayout topbar_layout;

     private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Completion callback of the latest FNScanner call; a new scan replaces it, and it is not
     * cleared after onActivityResult completes it.
     */
    private CompletionHandler<String> scan_handler;
    private BaiduLocationUtils baiduLocationUtils;
    /**
     * Receives location messages from BaiduLocationUtils; it is built in initHandler before being
     * passed to initLocationOption.
     */
    private Handler handler;
    /**
     * Both location permissions are checked and requested together, so one dialog round covers
     * whichever of them is still missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
        webView = (DWebView) findViewById(R.id.webView);
        baiduLocationUtils=new BaiduLocationUtils();
        topbar_layout=(LinearLayout) findViewById(R.id.topbar_layout);
        // getStateBarHeight comes from the base class; a result of 0 skips the resize and keeps
        // the top bar as declared.
        int stateHeight=getStateBarHeight();
        if (stateHeight!=0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stateHeight);
            topbar_layout.setLayoutParams(lp);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        // initHandler has to run before location is started below, since that call receives
        // handler; if it throws, the exception is dropped and handler keeps its null value.
        try{initHandler();}catch (Exception e){}

        // mPermissionList is declared further down, but as a field initializer it already exists
        // before onCreate runs; clearing it ensures only permissions missing right now are
        // collected.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.isEmpty()){//未授予的权限为空，表示都授予了
            baiduLocationUtils.initLocationOption(UxiaodianWebViewActivity1.this,handler);
        }else{//请求权限方法
            String[] needPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 1 is used only for location; the camera request in FNScanner uses its
            // own code.
            ActivityCompat.requestPermissions(this, needPermissions, 1);
        }
    }

    /**
     * Scratch list of location permissions still missing, refilled by onCreate and judgePermission
     * before each request.
     */
    private List<String> mPermissionList = new ArrayList<>();
    private boolean mShowRequestPermission = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the camera request with code 2 matches no case and gets
        // no action here.
        switch (requestCode) {
            case 1:{
                // Here permissions is the parameter, whose entries line up with grantResults, not
                // the field. Example: fine location denied while a rationale can still be shown
                // makes judgePermission ask again and return, so location waits for the next
                // result; a denial with no rationale available only sets the flag and the loop
                // goes on.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //该权限没有被授予
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            judgePermission();
                            return;
                        }else{
                            mShowRequestPermission = false;//权限都申请不了，可以提示用户打开设置页面，自己设置权限
                        }
                    }
                }
                // Reached when every result is granted or every denial had no rationale to show,
                // so location starts even with a permission refused for good.
                baiduLocationUtils.initLocationOption(UxiaodianWebViewActivity1.this,handler);

            }break;
        }
    }


    // 重新请求尚未授予的权限
    private void judgePermission(){
        // Rebuilds the missing list from the current grant state; if nothing is missing any more,
        // no request is made and location is not started from here.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED){
                //未被授予的权限
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()){
            //请求权限方法
            String[] needPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, needPermissions, 1);
        }
    }



    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call returns a new bridge object bound to this activity; getObjcet does the same.
        return new MyWebViewBaseObject(UxiaodianWebViewActivity1.this);
    }

    /**
     * Bridge object the page calls into; adds FNScanner to what WebViewBaseObject1 offers.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void FNScanner(Object msg, CompletionHandler<String> handler) {
            // Without camera permission only the dialog is shown; handler is not stored, so the
            // page has to call FNScanner again after granting to get a scan.
            if (ContextCompat.checkSelfPermission(UxiaodianWebViewActivity1.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UxiaodianWebViewActivity1.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA_PERMISSION);
            } else {
                // Stored before the scanner starts so that onActivityResult can answer this call.
                UxiaodianWebViewActivity1.this.scan_handler = handler;
                Intent intent = new Intent(UxiaodianWebViewActivity1.this, CaptureActivity.class);
                UxiaodianWebViewActivity1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(UxiaodianWebViewActivity1.this);
    }
    private void initHandler() throws Exception {
        // Handler(Callback) binds to the looper of the creating thread, here the main thread from
        // onCreate, so the callback can touch webView directly.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message msg) {
                // Only LOCATION_OK is handled. It reports "success" with whatever is stored, without
                // the zero and empty checks that success() makes.
                if(msg.what==BaiduLocationUtils.LOCATION_OK){
                    // Defaults "0", "0" and "" come back when nothing was stored; String.valueOf
                    // turns whatever type is stored into text.
                    String lon= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lon","0"));
                    String lat= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lat","0"));
                    String street= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"street",""));
                    webView.callHandler("getNameFromCoords", new Object[]{lon,lat,street,"success"}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }
    @Override
    public int initInflater() {
        // This layout has to contain the webView and topbar_layout ids looked up in onCreate.
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void success(){
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(UxiaodianWebViewActivity1.this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });

            String lon= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lon","0"));
            String lat= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"lat","0"));
            String street= String.valueOf(SharedPreferencesUtils.get(UxiaodianWebViewActivity1.this,"street",""));
            // Example: with nothing stored, lon "0", lat "0" and street "" send "fail"; a stored
            // lon "113.3", lat "23.1" and a street name send "success". Only the exact text "0"
            // counts as missing, so "0.0" passes.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not an OK scan result, including a cancelled scan and other request
        // codes, shows the failure toast; content may be null when the codedContent extra is
        // absent and is passed on as is.
        if(requestCode==REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (scan_handler != null) {
                    scan_handler.complete(content);
                }
            }
        }else{
            Toast.makeText(UxiaodianWebViewActivity1.this,"扫码失败", Toast.LENGTH_SHORT).show();
        }
    }

}
