/*
 * Runs a web page inside a fragment and gives it native calls on top of the base bridge. These
 * calls pick an image or take a photo and return it as a base64 JPEG data URL, open a share
 * screen, read and write the clipboard, and run a channel-authorization dialog. Each asynchronous
 * bridge call stores the page's CompletionHandler in a field and starts an activity for result.
 * onActivityResult then completes that handler with the result, or with an empty string or "fail".
 * The layout, the bridge objects and the page-loaded hook are supplied to BaseWebViewFragment1
 * through the overridden methods.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ZpImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 底部标签里的 H5 页面（AutoWebViewActivity1 的 Fragment 版）：地址取宿主 intent 的 "url"。
 * 页面可调用：选图/拍照（返回 base64 图片）、分享商品、读写剪贴板、淘宝渠道授权。
 */
public class AutoWebViewFragment1 extends BaseWebViewFragment1 {

    /**
     * These request codes route each result in onActivityResult back to the call that started it,
     * so they must stay distinct.
     */
    private static final int REQ_CHOOSE = 50;//相册
    private static final int REQUEST_TAKE_CODE = 51;//相机
    private static final int REQ_TB_AUTH = 5;//淘宝渠道授权

    /**
     * getPicture and getCamera share this field. A second call before the first result arrives
     * replaces the handler, so only the latest caller is completed.
     */
    private CompletionHandler<String> completeHandler;
    private CompletionHandler<String> albc_handler;
    /**
     * Set by takeCameraPhoto before the camera opens and read in onActivityResult. The camera app
     * writes the photo into this file through its FileProvider URI.
     */
    private File mTakePhotoFile;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // Only a BaseActivity host reports a status-bar height. Any other host gives 0, and the
        // top bar keeps the size and visibility from the layout.
        int height = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getStateBarHeight() : 0;
        if (topbar_layout != null && height != 0) {
            // Gives the bar full width and exactly the status-bar height, then shows it, so the
            // page content starts below the status bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        // Both bridge hooks return fresh objects of the same class. All of them read and write
        // this fragment's handler fields.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public void success() {
        try {
            // Tells the page the platform by calling its deviceType handler with "android". The
            // returned Integer is ignored, and any exception from the call is swallowed.
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CHOOSE:
                try {
                    String result = "";
                    // A cancelled pick, a missing Uri or an unresolvable path leaves result empty,
                    // so the page still gets a reply.
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        String picpath = getRealPathFromURI(data.getData());
                        if (picpath != null) {
                            // The picked file is compressed first, and the compressed file is
                            // encoded and prefixed as a JPEG data URL.
                            String bes64 = ImageBase64.fileToBase64(ZpImageUtils.compressImage(getContext(), picpath, 200, 200, 150));
                            result = "data:image/jpeg;base64," + bes64;
                        }
                    }
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                } catch (Exception e) {
                    // A failure in lookup, compression or encoding still completes the page's
                    // call, with an empty string.
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQUEST_TAKE_CODE:
                try {
                    String result = "";
                    if (resultCode == Activity.RESULT_OK && mTakePhotoFile != null) {
                        // The captured file is compressed, and the compressed file is announced to
                        // the media scanner so it shows in the gallery. Its bytes are then encoded
                        // with getImageStr.
                        File file = ZpImageUtils.compressImage(getContext(), mTakePhotoFile.getAbsolutePath(), 100, 100, 100);
                        // 通知系统扫描该文件更新相册
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        result = "data:image/jpeg;base64," + ImageBase64.getImageStr(file.getAbsolutePath());
                    }
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                } catch (Exception e) {
                    // Any exception here, including a null context, answers the page with an empty
                    // string.
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
                break;
            case REQ_TB_AUTH:
                if (albc_handler != null) {
                    // resultCode is not checked. The reply depends only on the TBAUTH preference,
                    // which defaults to 1, so with nothing stored the page gets "fail" and only a
                    // stored 0 gives "success".
                    int tbAuth = Integer.parseInt(String.valueOf(SharedPreferencesUtils.get(getContext(), "TBAUTH", 1)));
                    //0是认证成功
                    albc_handler.complete(tbAuth == 0 ? "success" : "fail");
                }
                break;
        }
    }

    private void selectImage() {
        // Wraps the gallery pick in a chooser. The selection comes back under REQ_CHOOSE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    /**
     * 拍照，照片存到相册目录
     */
    private void takeCameraPhoto() {
        PackageManager pm = getContext().getPackageManager();
        // Without any camera the page's call is completed at once with an empty string, since no
        // activity result will follow.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(getContext(), "设备无摄像头", Toast.LENGTH_SHORT).show();
            if (completeHandler != null) {
                completeHandler.complete("");
            }
            return;
        }
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // Creates an empty .jpg in the public DCIM directory before capture. createTempFile
            // adds its own unique part after the nanoTime prefix.
            mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", dir);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app. Otherwise getUriForFile throws IllegalArgumentException, which
            // the catch below handles.
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", mTakePhotoFile);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Grants the camera app read and write access to the content URI so it can store the
            // photo there.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);
        } catch (IOException | IllegalArgumentException e) {
            // If file creation or URI building fails, the page's call is still completed, with an
            // empty string.
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
            if (completeHandler != null) {
                completeHandler.complete("");
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column. With no cursor it falls back
     * to the URI's own path, and an empty cursor gives null, which onActivityResult treats as no
     * image.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        String result = null;
        try {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws.
            cursor.close();
        }
        return result;
    }

    /**
     * 页面可调用的方法（在 WebViewBaseObject1 之外）
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        /**
         * Built by both bridge hooks with the fragment's context. Its methods reach the fragment's
         * fields and start activities from the fragment, so results come back to onActivityResult
         * above.
         */
        public MyWebViewBaseObject(Context context) {
            super(context);
            // 标签页没有上一页，页面不显示返回键
            setIsShowBack("0");
        }

        @JavascriptInterface
        public void getPicture(Object params, CompletionHandler<String> handler) {
            // Stores the page's callback before opening the gallery. onActivityResult completes it
            // under REQ_CHOOSE.
            completeHandler = handler;
            selectImage();
        }

        @JavascriptInterface
        public void getCamera(Object params, CompletionHandler<String> handler) {
            // Follows the same pattern as getPicture. The reply arrives under REQUEST_TAKE_CODE,
            // or at once when the camera cannot be opened.
            completeHandler = handler;
            takeCameraPhoto();
        }

        @JavascriptInterface
        public void toShare(Object obj) {
            // obj must be a JSONObject. It is turned into a HashMap so it can travel as a
            // Serializable extra to ShareActivity, together with type 1.
            HashMap<String, Object> objectMap = (HashMap<String, Object>) JsonUtils.stringToJsonObject(((JSONObject) obj).toString());
            Intent intent = new Intent(getContext(), ShareActivity.class);
            intent.putExtra("obj", objectMap);
            intent.putExtra("type", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getCopyText(Object obj) {
            String copyText = "";
            try {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = cm.getPrimaryClip();
                // An empty clipboard, a first item without text, or any other exception leaves the
                // answer as an empty string.
                copyText = clipData.getItemAt(0).getText().toString();
            } catch (Exception e) {
            }
            return copyText;
        }

        @JavascriptInterface
        public void setCopyText(Object copyText) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Stores the argument's string form as plain text. A null argument becomes the text
            // "null".
            cm.setPrimaryClip(ClipData.newPlainText("simple text", String.valueOf(copyText)));
        }

        @JavascriptInterface
        public void albcAuth(final Object params, CompletionHandler<String> handler) {
            // The handler is stored first. With no host activity the method returns here, without
            // showing the dialog or replying.
            albc_handler = handler;
            if (getActivity() == null) {
                return;
            }
            // 桥方法在 JS 线程上执行，对话框要在主线程创建
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The url is read from params only after the user taps a button. A
                            // missing or empty url answers "fail" whichever button was pressed.
                            String oauth_url = "";
                            try {
                                oauth_url = ((JSONObject) params).getString("url");
                            } catch (Exception e) {
                            }
                            if (TextUtils.isEmpty(oauth_url)) {
                                albc_handler.complete("fail");
                                return;
                            }
                            if (confirm) {
                                Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                                intent.putExtra("url", oauth_url);
                                // Opens the url in a titled web page for result. The reply is sent
                                // later from onActivityResult under REQ_TB_AUTH, based on the
                                // stored preference.
                                startActivityForResult(intent, REQ_TB_AUTH);
                            } else {
                                albc_handler.complete("fail");
                            }
                        }
                    }).setTitle("淘宝渠道认证").show();
                }
            });
        }
    }
}
