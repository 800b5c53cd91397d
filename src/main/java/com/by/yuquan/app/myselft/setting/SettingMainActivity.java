/*
 * Shows the signed-in user's profile settings, fills them from a JSON string cached in shared
 * preferences under "USERINFO", and lets the user edit avatar, nickname, real name and WeChat
 * number, which are sent together when the title-bar "保存" text is tapped. On create it binds
 * views, builds a main-thread Handler, fills the views from the cache, asks for storage and camera
 * permissions, and then fetches fresh user info; that fetch rewrites the cache and posts message 1
 * so the views are filled again. Child screens report edits back through onActivityResult, keyed
 * by request codes 1, 2, 3 and 6. Camera and gallery results are downscaled, squared, previewed
 * and kept as a Base64 string until save. Other taps open binding, label, phone, password, policy
 * and authorization screens, clear the cache, or log out by removing stored keys.
 */
package com.by.yuquan.app.myselft.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.login.UserLabelActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.CleanDataUtils;
import com.by.yuquan.base.ImageThumbnail;
import com.by.yuquan.base.PermissionUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.guoqi.actionsheet.ActionSheet;
import com.taojinghui.app.wxapi.WXEntryActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 *
 * 设置主页面
 */
public class SettingMainActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected {

    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.userid)
    public TextView userid;
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;
    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;
    @BindView(R.id.realname_text)
    public TextView realname_text;
    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;
    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    /**
     * Parsed copy of the cached "USERINFO" JSON. It is re-read from preferences on every initView
     * call, so it always reflects the latest cache write.
     */
    private JsonObject USERINFO;
    private JsonObject tixianData;
    /**
     * Main-thread handler built by initHandler. Service callbacks route UI work through it: what 0
     * shows the save toast, and what 1 refills the views.
     */
    private Handler handler;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.versionName)
    public TextView versionName;
    /**
     * Set by takePic before the camera opens and read again when the REQUEST_TAKE_CODE result
     * arrives, so it must stay on the instance between those two calls.
     */
    private Uri mImageUri;
    private File mFile;
    public final int REQUESTCODE_CUTTING = 311;

    /**
     * Empty means no new avatar was picked in this session. The gallery and camera branches of
     * onActivityResult fill it, and onEditBtnClick reads it.
     */
    private String userLogoBase64 = "";
    public final int REQUEST_TAKE_CODE = 10; // 请求码-拍照
    public final int REQUEST_SELECT_CODE = 20; // 请求码-图库选取
    public final int REQUEST_PERMISSION_STORAGE = 50; // 请求码-读取SD卡

    /**
     * Same two permissions, in the same order, that checkPermission requests. Both go out under
     * REQUEST_PERMISSION_STORAGE, so one branch of onRequestPermissionsResult handles both
     * prompts.
     */
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The order of steps matters here. Views must be bound before initView touches them. The
     * handler must exist before getuserInfo, because its success callback posts to it. Failures in
     * setup are swallowed, so the screen stays open with whatever was filled in.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        unbinder = ButterKnife.bind(SettingMainActivity.this);
        try {
            initHandler();
        } catch (Exception e) {
        }
        try {
            initView();
        } catch (Exception e) {

        }
        // Prompts on every open if either permission is missing. The answer arrives in
        // onRequestPermissionsResult.
        checkPermission(SettingMainActivity.this,SettingMainActivity.this);
        getuserInfo();
    }

    /**
     * Runs once from onCreate and again each time the handler gets message 1 after fresh user info
     * has been cached. The same views are therefore overwritten with newer data.
     */
    private void initView() throws Exception {

        // Runs before the JSON parse, so the Taobao label still updates when the cached string
        // cannot be parsed.
        setTBSQ();
        String user_info = String.valueOf(SharedPreferencesUtils.get(SettingMainActivity.this, "USERINFO", ""));
        // If parsing throws, the method returns and every other view keeps its earlier text.
        try {
            USERINFO = new Gson().fromJson(user_info, JsonObject.class);
        } catch (Exception e) {
            return;
        }

            versionName.setText(AppUtils.getVerName(SettingMainActivity.this));
        right_text_layout.setVisibility(View.VISIBLE);
        setTitleName("设置");
        right_text.setText("保存");

        // JsonObject.get returns a JSON element whose text keeps its quotes, so they are stripped.
        // A missing key becomes the string "null", which is why the checks below compare against
        // "null".
        String url = String.valueOf(USERINFO.get("avatar")).replace("\"", "");
        RequestOptions requestOptions1 = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(SettingMainActivity.this).dip2px(30)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // requestOptions2 is the instance applied below, carrying the center-crop rounded-corner
        // transform with a 30 dp radius converted to pixels.
        RequestOptions requestOptions2 = requestOptions1.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(30)));

        // For an empty URL the model stays null, and Glide then shows the fallback userlogo image.
        // If a load fails, the error image shows instead.
        GlideUrl glideUrl = null;
        if (!TextUtils.isEmpty(url)) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
        }
        Glide.with(SettingMainActivity.this)
                .load(glideUrl).apply(requestOptions2)
                .error(R.mipmap.userlogo).fallback(R.mipmap.userlogo)
                .into(user_logo);

        String uid = String.valueOf(USERINFO.get("uid")).replaceAll("\"", "");
        userid.setText(uid);
        String nickname = String.valueOf(USERINFO.get("nickname")).replaceAll("\"", "");
        // A missing nickname leaves the label as it was, while an empty string is still written.
        if (!"null".equals(nickname)) {
            nicheng_text.setText(nickname);
        }

        // Both "null" and empty count as no WeChat number. The right-hand label then reads "未填写"
        // rather than "修改".
        String wx_number = String.valueOf(USERINFO.get("wx_number")).replaceAll("\"", "");
        if (!"null".equals(wx_number) && !TextUtils.isEmpty(wx_number)) {
            wxNumber_text.setText(wx_number);
            weixin_right_txt.setText("修改");
        } else {
            weixin_right_txt.setText("未填写");
        }
        // Unlike nickname, the Alipay text is cleared explicitly when absent, so a refresh after
        // unbinding empties the line.
        String withdraw_to = String.valueOf(USERINFO.get("withdraw_to")).replaceAll("\"", "");
        if (!"null".equals(withdraw_to) && !TextUtils.isEmpty(withdraw_to)) {
            zfbNumber_text.setText(withdraw_to);
            bingding_zfb_txt.setText("已绑定");
        } else {
            zfbNumber_text.setText("");
            bingding_zfb_txt.setText("未绑定");
        }
        // Only the label text records binding state here. bindingWX reads that label back to
        // decide between unbinding and starting the bind screen.
        String wechat_openid = String.valueOf(USERINFO.get("wechat_openid")).replaceAll("\"", "");
        if (!"null".equals(wechat_openid) && !TextUtils.isEmpty(wechat_openid)) {
            weixin_binding_right_txt.setText("已绑定");
        } else {
            weixin_binding_right_txt.setText("未绑定");
        }
        String s = String.valueOf(USERINFO.get("realname")).replaceAll("\"", "");
        if (!"null".equals(s)) {
            realname_text.setText(s);
        }
        // If computing the size fails, the label keeps its previous text.
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(SettingMainActivity.this);
            totalcachesize.setText(totalCacheSize);
        }catch (Exception e){

        }

    }

    /**
     * The default of 1 applies when "TBAUTH" was never stored, so only a stored 0 shows "已授权".
     * taobaorenzheng reads this label to skip the authorization dialog.
     */
    private void setTBSQ() {
        int taobaoAuth = (int) SharedPreferencesUtils.get(this, "TBAUTH", 1);
        taobao_shouquan.setText(taobaoAuth == 0 ? "已授权" : "未授权");
    }

    /**
     * The literal in the annotation is a view id, which ButterKnife requires. The click hands off
     * to UpdateAppUtil's update flow.
     */
    @OnClick(2131296387)
    public void checkappupdate() {
        UpdateAppUtil.getInstance(this).updateApp(true,null);
    }

    private void initHandler() throws Exception {
        // Built on the thread running onCreate, the main thread, so message handling may touch
        // views. Returning false lets the Handler's own handleMessage run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Toast.makeText(SettingMainActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        try {
                            initView();
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 更换用户的头像
     * @param view
     */

    public void changeUserLogo(View view) {
        // The sheet's choice comes back through onClick(int), which checks permissions again
        // before opening the camera or gallery.
        PermissionUtils.checkPermission(this);
        ActionSheet.showSheet(this, this, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取用户信息
     */
    private void getuserInfo() {
        // On success the "data" map is serialized back to JSON and cached, and the views are
        // refreshed through message 1 rather than directly from the callback. A missing "data"
        // entry or a failed request leaves both cache and views unchanged.
        LoginService.getInstance(SettingMainActivity.this).getUserInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                HashMap data = (HashMap) hashMap.get("data");
                if (data != null) {
                    SharedPreferencesUtils.put(SettingMainActivity.this, "USERINFO", new Gson().toJson(data));
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.clearData)
    public void clearData() {
        try {
            CleanDataUtils.clearAllCache(SettingMainActivity.this);
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(SettingMainActivity.this);
            totalcachesize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改昵称
     */
    @OnClick(R.id.changeNickname)
    public void changeNickname() {
        // The intent carries the real-name label text under the extra "realname". The edited
        // nickname comes back under request code 1 and only updates the label; it reaches the
        // server when save is tapped.
        Intent intent = new Intent(SettingMainActivity.this, ChangeNickNameActivity.class);
        intent.putExtra("realname", String.valueOf(realname_text.getText()));
        startActivityForResult(intent, 1);
    }

    /**
     * 更改真实姓名
     */
    @OnClick(R.id.changeRealname)
    public void changeRealname(){
        // Carries the nickname label text under the extra "nackname". The result returns under
        // request code 3.
        Intent intent = new Intent(SettingMainActivity.this, ChangeRealNameActivity.class);
        intent.putExtra("nackname", String.valueOf(nicheng_text.getText()));
        startActivityForResult(intent, 3);
    }

    /**
     * Cancelled results return early, so every case below sees a non-cancelled result code. Cases
     * 1, 2 and 3 only update labels; nothing is sent until onEditBtnClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("===", "---" + requestCode + "----" + resultCode);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1://修改昵称

                // An empty or missing extra keeps the old label.
                String nickname = data.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    nicheng_text.setText(nickname);
                }
                break;
            case 2://修改微信号
                String wxNumber = data.getStringExtra("wx_number");
                if (!TextUtils.isEmpty(wxNumber)) {
                    wxNumber_text.setText(wxNumber);
                    weixin_right_txt.setText("修改");
                }
                break;
            // The gallery pick is resolved to a file path through the MediaStore DATA column only
            // so its EXIF rotation can be read. The pixels themselves are decoded from the Uri.
            case REQUEST_SELECT_CODE:
                // 头像上传裁剪，第一步：获取从相册选择的图片的Uri
                try {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA}; // 获取真实路径
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    String filePath;
                    try {
                        int column_index = cursor.getColumnIndex(proj[0]); // 根据列名，获取列索引值
                        filePath = cursor.getString(column_index); // 根据索引值获取图片的真实路径
                    } finally {
                        cursor.close();
                    }


                    Bitmap bitmap = getBitmapFormUri(uri);

                    ImageThumbnail thumbnail = new ImageThumbnail();
                    bitmap = thumbnail.rotaingImageView(thumbnail.readPictureDegree(filePath), bitmap);
                    //先进行大致的缩放，再进行本地裁剪，加快裁剪进度
                    int scaleSize = thumbnail.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 200, 200);
                    Bitmap scalebitmap = thumbnail.PicZoom(bitmap, bitmap.getWidth() / scaleSize, bitmap.getHeight() / scaleSize);
                    // The source bitmap is not used again after the scaled copy exists, so its
                    // memory is released here.
                    bitmap.recycle();
                    //按比例裁剪
                    bitmap = thumbnail.centerSquareScaleBitmap(scalebitmap, 200);
                    // The squared bitmap is written to a file and encoded. The Base64 text waits
                    // in userLogoBase64 until save, while the preview is shown straight from the
                    // bitmap.
                    File file = thumbnail.getFile(bitmap);
                    userLogoBase64 = fileToBase64(file);

                    // A corner radius of 100 on a 100x100 target is at least half of each side, so
                    // the preview appears round.
                    RequestOptions myOptions = new RequestOptions()
                            .transform(new RoundedCorners(100))
                            .override(100, 100);

                    Glide.with(this).load(bitmap).apply(myOptions).into(user_logo);
                } catch (Exception e) {
                }
                break;
            case REQUEST_TAKE_CODE:
                // 头像上传裁剪，第一步：获取从拍照上传的Uri
                try {
                    // Decodes from the Uri that takePic stored. Rotation is read from the same
                    // temp.jpg path that takePic gave the camera.
                    Bitmap bitmap = getBitmapFormUri(mImageUri);

                    ImageThumbnail thumbnail = new ImageThumbnail();
                    bitmap = thumbnail.rotaingImageView(thumbnail.readPictureDegree(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "temp.jpg"), bitmap);
                    //先进行大致的缩放，再进行本地裁剪，加快裁剪进度
                    int scaleSize = thumbnail.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 200, 200);
                    Bitmap scalebitmap = thumbnail.PicZoom(bitmap, bitmap.getWidth() / scaleSize, bitmap.getHeight() / scaleSize);
                    bitmap.recycle();
                    //按比例裁剪
                    bitmap = thumbnail.centerSquareScaleBitmap(scalebitmap, 200);
                    File file = thumbnail.getFile(bitmap);
                    userLogoBase64 = fileToBase64(file);

                    RequestOptions myOptions = new RequestOptions()
                            .transform(new RoundedCorners(100))
                            .override(100, 100);

                    Glide.with(this).load(bitmap).apply(myOptions).into(user_logo);
                } catch (Exception e) {
                }
                break;
            case REQUESTCODE_CUTTING:
                break;
            // Request code 6 comes from bindingWX. The label changes only on RESULT_OK.
            case 6:
                if (resultCode == RESULT_OK) {
                    weixin_binding_right_txt.setText("已绑定");
                }
                break;
            case 3://修改真实姓名
                String realname = data.getStringExtra("realname");
                if (!TextUtils.isEmpty(realname)) {
                    realname_text.setText(realname);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission(Activity activity, Context context) {
        String[] requestPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        try {
            // Requests both permissions together when either one is missing. The request code
            // routes the answer to onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, requestPermission, REQUEST_PERMISSION_STORAGE);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 用户授权的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // Reads grant results by position, matching the request arrays: storage first,
                // then camera. Nothing resumes after a grant, so the user has to pick from the
                // sheet again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SettingMainActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingMainActivity.this, "拒绝权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * 获取绝对地址
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null Uri gives null. For a missing scheme or the file scheme, the Uri path is returned
        // as is.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 将图片文件转成content Uri
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // When found, the row id is appended to the external images base Uri. The cursor is
            // closed before returning.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, a new row is inserted only if the file exists, and the
            // insert's Uri is returned. Otherwise the result is null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 清除图片缓存
     */
    @OnClick(R.id.clearMemory)
    public void clearMemory() {
        // Either dialog button just dismisses the dialog.
        CommomDialog commomDialog = new CommomDialog(SettingMainActivity.this, R.style.dialog, "清除媒体缓存？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        commomDialog.setTitle("清除缓存").show();
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.exitLoginClick)
    public void exitLoginClick() {
        // Removes the token, cached user info and user id, and clears the alias flag through
        // SpUtil, then closes this screen.
        SharedPreferencesUtils.remove(SettingMainActivity.this, "TOKEN");
        SharedPreferencesUtils.remove(SettingMainActivity.this, "USERINFO");
        SharedPreferencesUtils.remove(SettingMainActivity.this, "USERID");
        SpUtil.setFirstSetJpushAlias(false);
        Toast.makeText(SettingMainActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 完善微信号
     */
    @OnClick(R.id.addWeiNumber)
    public void addWeiNumber() {
        Intent intent = new Intent(SettingMainActivity.this, WeixNumberActivity.class);
        // Request code 2 routes the returned "wx_number" extra to the WeChat label.
        startActivityForResult(intent, 2);
    }

    /**
     * 消息配置
     */
    @OnClick(R.id.settingMsgRemid)
    public void settingMsgRemid() {
        startActivity(new Intent(SettingMainActivity.this, MessageRemindActivity.class));
    }

    /**
     * 绑定支付宝
     */
    @OnClick(R.id.bingding_zfb)
    public void bindingZFB() {
        // Started without a result, so the Alipay label only changes when initView runs again.
        Intent intent = new Intent(SettingMainActivity.this, BindingZfbActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定微信
     */
    @OnClick(R.id.bingding_wx)
    public void bindingWX() {
        final String str = weixin_binding_right_txt.getText().toString();
        // Branches on the label text written by initView or onActivityResult. When bound, a
        // confirmed dialog unbinds with an empty code; otherwise the bind screen opens under
        // request code 6.
        if ("已绑定".equals(str)) {
            CommomDialog commomDialog = new CommomDialog(SettingMainActivity.this, R.style.dialog, "确定解除微信绑定？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        requestBindWx("", "unbind");
                    }
                    dialog.dismiss();
                }
            });
            commomDialog.setTitle("微信").show();
        } else {
            Intent intent = new Intent(SettingMainActivity.this, BindUnbindWxActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    //请求绑定或者解绑微信
    private void requestBindWx(String code, String type) {
        // Success always sets the unbound label, which matches the only caller here, passing
        // "unbind". It also clears the static code on WXEntryActivity. The UI change is posted to
        // the handler, and a failure changes nothing.
        MySelfService.getInstance(SettingMainActivity.this).requestBindUnbindWx(code, type, new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        weixin_binding_right_txt.setText("未绑定");
                        WXEntryActivity.code = "";
                    }
                });

            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }

    /**
     * 我的标签
     */
    @OnClick(R.id.myLabel)
    public void myLabelClick() {
        Intent intent = new Intent(this, UserLabelActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changedPhone)
    public void chagedPhone(){
        startActivity(new Intent(this,ChangePhoneActivity.class));
    }

    @OnClick(R.id.changedPWD)
    public void chagedPWD(){
        startActivity(new Intent(this,ChangePWDActivity.class));
    }

    /**
     * 编辑用户资料
     */
    @OnClick(R.id.right_text)
    public void onEditBtnClick() {
        //头像
        String avatar = "";
        // The data-URI prefix is added only when a new avatar was picked; otherwise an empty
        // avatar string is sent.
        if (!TextUtils.isEmpty(userLogoBase64)) {
            avatar = "data:image/png;base64," + userLogoBase64;
        }

        String nickname = nicheng_text.getText().toString();

        //真实姓名
        String realname = realname_text.getText().toString().trim();

        //微信号
        String wxNumber = wxNumber_text.getText().toString().trim();

        // Sends the current label texts, with empty strings in the two unused slots. Success posts
        // message 0 for the toast, while the cached USERINFO is left as it was and a failure shows
        // nothing.
        MySelfService.getInstance(this).changeUserInfo(avatar, nickname, realname, "", "", wxNumber, new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        });
    }


    /**
     * 拍照
     */

    public void takePic() {
        try {
            // The camera writes into temp.jpg in the public Pictures directory. The same path is
            // read back for rotation in the REQUEST_TAKE_CODE branch.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                mImageUri = Uri.fromFile(mFile);
                // From API level 24 (N) on, a FileProvider Uri is used. The authority must equal
                // a provider registered as the package name plus ".provider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(SettingMainActivity.this, getPackageName() + ".provider", mFile);
                }
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                // The read and write grant flags let the camera app use mImageUri whether it is a
                // plain file Uri or a FileProvider Uri.
                getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(getImageByCamera, REQUEST_TAKE_CODE);
            } else {
                Toast.makeText(SettingMainActivity.this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void choosePic() {
        // The picked image returns under REQUEST_SELECT_CODE, where it is resolved, scaled and
        // squared.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_SELECT_CODE); // 打开系统图库选取图片
    }

    @Override
    public void onClick(int which) {
        try {
            switch (which) {
                case ActionSheet.CHOOSE_PICTURE: // 从相册选择
                    // Both sheet choices require storage and camera permission. If either is
                    // missing, the prompt appears instead and the choice is dropped.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        choosePic();
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_STORAGE);
                    }
                    break;

                case ActionSheet.TAKE_PICTURE: { // 拍照
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePic();
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_STORAGE);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 将文件转换成base64 字符串
     *
     * @param file 文件
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads the whole file in a single read sized by available(). Base64.DEFAULT output
            // contains line breaks, and the result stays null if opening or reading fails.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * 将base64字符解码保存文件
     *
     * @param base64Code
     */
    public static File base64ToFile(String base64Code) {
        File file = null;
        FileOutputStream out = null;
        try {
            // Decoded bytes go to one fixed file under external storage, which is created if
            // absent and overwritten otherwise, in 1024-byte chunks.
            file = new File(Environment.getExternalStorageDirectory(), "/Petssions/record/testFile.amr");
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            byte[] tmp = new byte[1024];
            out = new FileOutputStream(file);
            int l = 0;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even when writing failed; the errors are only printed.
        return file;
    }

    /**
     * 淘宝认证
     */
    @OnClick(R.id.taobao_renzheng)
    public void taobaorenzheng() {
        // The text reflects the "TBAUTH" preference through setTBSQ. When it already reads "已授权",
        // no dialog is shown.
        String s = taobao_shouquan.getText().toString().trim();
        if ("已授权".equals(s)) {
            return;
        }
        TaoBaoQuanDaoDialog systemAminDialog = new TaoBaoQuanDaoDialog(SettingMainActivity.this, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(SettingMainActivity.this, AutoTitleWebViewActiuvity.class);//参数必须是Context子类，this是当前Activity
                    intent.putExtra("url", AppApplication.OAUTHURL);
                    startActivity(intent);
                }
            }
        });
        systemAminDialog.setTitle("淘宝渠道认证").show();
    }

    /**
     * 从Uri中加载图片
     */
    public Bitmap getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
        // The first pass decodes bounds only, which consumes the stream, so the stream is reopened
        // for the real decode below.
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side drives the sample size, and a square image is never subsampled
        // because both branches need unequal sides. For example, 3000x2000 gives (int)(3000/480) =
        // 6, and 1080x1920 gives (int)(1920/800) = 2.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // A failed bounds read returns null before this point, and the caller's catch then ends
        // that branch.
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 质量压缩
     *
     * @param image
     * @return
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division means the loop runs while the JPEG is at least 103424 bytes. Quality
        // steps 100, 90 and so on, so the first pass repeats quality 100, and the loop stops after
        // the quality-10 pass.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options <= 0)
                break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a fresh bitmap decoded from the compressed bytes, so it carries JPEG loss
        // but not a smaller pixel size.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
    @OnClick({R.id.tv_privacy_policy,R.id.tv_service_policy})
    public void onPrivacyPolicyClick(View view){
        // One handler serves both policy links, told apart by view id. The integer passed selects
        // which page NoTokenWebViewActivity opens.
        switch (view.getId()){

            case R.id.tv_privacy_policy:
                NoTokenWebViewActivity.startBaseWebViewActivity(this,2);
                break;
            case R.id.tv_service_policy:
                NoTokenWebViewActivity.startBaseWebViewActivity(this,1);
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }
}
