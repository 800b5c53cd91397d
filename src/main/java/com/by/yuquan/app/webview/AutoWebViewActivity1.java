/*
 * Loads a page into a DWebView and exposes two bridge objects to it. java_obj only logs HTML that
 * the page sends back. MyWebViewBaseObject lets scripts pick a gallery image, take a photo, open
 * the share screen, read or write the clipboard and start Taobao channel authorization.
 * Asynchronous bridge calls store their CompletionHandler in an activity field and launch another
 * activity for a result. onActivityResult then answers the stored handler by request code: 50 for
 * gallery, 51 for camera, 5 for authorization. Images reach the page as JPEG data URIs, or as an
 * empty string when cancelled or failed, and onDestroy clears the clipboard.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.SmartSearchDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ZpImageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView
 */
public class AutoWebViewActivity1 extends BaseWebViewActivity1 {
    private static final String TAG = "AutoWebViewActivity1";
    private LinearLayout topbar_layout;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getSource bridge is registered under the name java_obj, which the script injected in
        // success() calls, so the two names must match.
        webView = (DWebView)findViewById(R.id.webView);
        // 注册 java_obj，供页面回传HTML源码
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        topbar_layout = (LinearLayout) findViewById(R.id.topbar_layout);
        // A height of 0 returns early, leaving the top bar with its layout-file size and
        // visibility.
        int height = getStateBarHeight();
        if (height==0){
            return;
        }
        // For example, a status bar height of 72 px makes the top bar full width and 72 px tall,
        // filling the strip behind the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, height);
        topbar_layout.setLayoutParams(layoutParams);
        topbar_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge instance; the instances share only the activity fields
        // completeHandler and albc_handler.
        WebViewBaseObject1 webViewBaseObject = new MyWebViewBaseObject(this);//调用基础obj，实现基本方法
        return webViewBaseObject;
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
            WebViewBaseObject1 webViewBaseObject = new MyWebViewBaseObject(this);//调用基础obj，实现基本方法
            return webViewBaseObject;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CHOOSE:
                try{
                    // result stays "" unless a picture was picked and converted, so the page
                    // always gets a reply.
                    String result = "";
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                // The content URI is resolved to a file path through MediaStore,
                                // compressed by ZpImageUtils with the arguments shown, then
                                // Base64-encoded into a data URI.
                                String picpath = getRealPathFromURI(Uri.parse(dataString));
                                String bes64 =ImageBase64.fileToBase64(ZpImageUtils.compressImage(this,picpath,200,200,150));
                                result = "data:image/jpeg;base64," + bes64;
                            }
                        }
                   }
                    // Any exception, from path lookup, compression or encoding, lands in the
                    // catch, which still answers with an empty string.
                    completeHandler.complete(result);
                } catch(Exception e){
                    if (completeHandler != null) completeHandler.complete("");
                }
                break;
            case REQUEST_TAKE_CODE:
                try {
                    String result = "";
                    if (resultCode == RESULT_OK) {
                        if (mFileFromCamera != null) {
                            // The camera wrote to mTakePhotoFile, which takeCameraPhoto set before
                            // launching it.
                            final String path = mTakePhotoFile .getAbsolutePath();
                            File file = ZpImageUtils.compressImage(this, path, 100, 100, 100);
                            // The compressed file's URI is broadcast so the media scanner adds it
                            // to the gallery.
                            Uri uri =Uri.fromFile(file);
                            // 通知系统扫描该目录更新相册
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                            String bes64 = ImageBase64.getImageStr(file.getAbsolutePath());
                            result = "data:image/jpeg;base64," + bes64;
                        }
                    }
                    completeHandler.complete(result);
                } catch(Exception e){
                    if (completeHandler != null) completeHandler.complete("");
                }
                break;
            // The result code is ignored; the outcome comes from the TBAUTH preference, where 0
            // means success and the default 1 (never written) means fail.
            case 5://淘宝渠道授权
                int tbAuth = (int) SharedPreferencesUtils.get(this, "TBAUTH", 1);
                if (tbAuth == 0) {
                    //0是认证成功
                    albc_handler.complete("success");
                } else {
                    albc_handler.complete("fail");
                }
                break;
        }
    }

    @Override
    public void success() {
        try{
            // Tells the page the device type "android"; the returned value is not used.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>()  {
                @Override
                public void onValue(Integer retValue) {

                }

            });
            // Runs a script that wraps the html element's innerHTML in head tags and passes it to
            // java_obj.getSource; exceptions from either call are swallowed.
            webView.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }catch (Exception e){

        }
    }
    /**
     * Holds the pending callback of the latest getPicture or getCamera call; a second call before
     * the first returns replaces it, so only the newest one is answered.
     */
    private CompletionHandler<String> completeHandler;
    private void selectImage() {
        // Below KitKat, ACTION_GET_CONTENT is used; otherwise a chooser over ACTION_PICK on
        // external images. Both use REQ_CHOOSE so onActivityResult handles them alike.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void onClick(View view) {

    }

    //=======访问H5==========

    /**
     * Js调用Android的方法，一般会单独写一个类，这里用内部类
     */
    final class InJavaScriptLocalObj {
        /**
         * Only logs the HTML; nothing is stored.
         */
        @JavascriptInterface
        public void getSource(String html) {//默认的调用方式
            Log.d("html=", html);
        }
    }

    /**
     * These codes must match the cases in onActivityResult and stay distinct from 5, which
     * albcAuth uses.
     */
    private final int REQUEST_TAKE_CODE = 51;//相机
    private final int REQ_CHOOSE = 50;//相册
    private File mTakePhotoFile;//拍照图片
    private File mFileFromCamera;
    /**
     * Pending authorization callback, answered in the dialog listener on cancel or empty url, or
     * in onActivityResult case 5.
     */
    private CompletionHandler<String> albc_handler;
    /**
     * 复写WebViewBaseObject，提供额外方法
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context activity) {
            super(activity);
        }

        /**
         * params is ignored; the handler is answered later from onActivityResult.
         */
        @JavascriptInterface
        public void getPicture(Object params, CompletionHandler<String> handler) {
            //这个handler做为全局变量，方便回调
            completeHandler = handler;
            selectImage();
        }
        @JavascriptInterface
        public void getCamera(Object params, CompletionHandler<String> handler) {
            completeHandler = handler;
            takeCameraPhoto();
        }
        @JavascriptInterface
        public void toShare(Object obj){
            Gson gson = new Gson();
            // The page passes a JSONObject, which JsonUtils turns into a map; ShareActivity
            // receives it as the extra "obj" with type 1.
            HashMap<String,Object> objectMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(((JSONObject) obj).toString());
            Intent intent = new Intent(AutoWebViewActivity1.this, ShareActivity.class);
            intent.putExtra("obj",objectMap);
            intent.putExtra("type",1);
            startActivity(intent);
        }
        @JavascriptInterface
        public String getCopyText(Object obj){
            // Returns the text of the first item on the primary clip; an empty clipboard or a
            // non-text item throws, and the catch leaves "".
            String copyText = "";
            try{
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取剪贴板的剪贴数据集：
                ClipData clipData = cm.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                copyText = item.getText().toString();
            }catch (Exception e){

            }
            return copyText;
        }
        @JavascriptInterface
        public void setCopyText(Object copyText){
            String text="";
            try{
                // String.valueOf turns a null argument into the text "null", which is what gets
                // copied.
                text=String.valueOf(copyText);
            }catch (Exception e){

            }
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("simple text", text);
            // 把剪贴数据集设置到剪贴板
            cm.setPrimaryClip(clipData);
        }

        @JavascriptInterface
        public void albcAuth(Object params, CompletionHandler<String> handler){
            albc_handler = handler;
            // The url is read only when the user closes the dialog, inside the listener, not when
            // albcAuth is called.
            TaoBaoQuanDaoDialog taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewActivity1.this, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    try {
                        // params must be a JSONObject with a "url" key; on JSONException,
                        // oauth_url keeps its earlier value, which is "" on a fresh bridge
                        // instance.
                        oauth_url = ((JSONObject)params).getString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty url answers fail whichever button was pressed.
                    if (TextUtils.isEmpty(oauth_url)){
                        albc_handler.complete("fail");
                        return;
                    }
                    if (confirm) {
                        Intent intent = new Intent(AutoWebViewActivity1.this, AutoTitleWebViewActiuvity.class);
                        intent.putExtra("url", oauth_url);
                        // Request code 5 routes the result to the TBAUTH check in
                        // onActivityResult.
                        startActivityForResult(intent, 5);
                    } else {
                        albc_handler.complete("fail");
                    }
                }
            }).setTitle("淘宝渠道认证");
            taoBaoQuanDaoDialog.show();
        }
        /**
         * Per bridge instance, so it is not shared between the objects returned by getObjcet and
         * getObjcet1.
         */
        private String oauth_url ="";
    }

    /**
     * 拍照方式打开相机拍照
     */
    public void takeCameraPhoto() {
        PackageManager pm = getPackageManager();
        // Without any camera, a toast is shown and no activity is started.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // System.nanoTime gives a new file name for each call.
        mFileFromCamera = new File(dirPath, System.nanoTime() + ".jpg");
        // 7.0 以下直接传文件路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mTakePhotoFile = mFileFromCamera;
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTakePhotoFile));
            // 启动照相活动
            startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);
        }else{
            try {
                mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(dirPath));
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mTakePhotoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 启动照相活动
                startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拍摄单张照片
     */
    public void takePic() {
        try {

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Always targets the same temp.jpg in Pictures, so each shot overwrites the last.
                File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "temp.jpg");
               Uri imageUri = Uri.fromFile(dirs);
               if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
                   imageUri = FileProvider.getUriForFile(this,
                           getPackageName()+".provider", dirs);
               }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_CODE);
            } else {
                Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };

        // Reads the MediaStore DATA column for the URI; result stays null when the cursor has no
        // row, and the cursor is closed in finally even if reading throws.
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        try {
            if(cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clipboard is cleared after the base class has finished its own teardown.
        SmartSearchDialog.clearClipboard();
    }
}
