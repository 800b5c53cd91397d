/*
 * Bridges a web page to native app features. Each @JavascriptInterface method takes one argument
 * from page script and does one of two things: it returns a string (app version, fields from the
 * cached USERINFO JSON, stored prefs), or it starts native work such as screens, the dialer,
 * shares, clipboard copies and image saves. The constructor builds two Handlers that bring work
 * back to the thread that created the object. mHandler shows toasts and dismisses the shared
 * LoadingDialog, and good_handler opens a product detail screen once GoodService answers. Product
 * lookups run openGood, then gotoGoodDetails, then getGoodsInfo, and finally good_handler.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.utils.ECommercePlatformUtil;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.bycc.player.MediaPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one Context for its whole life, and every intent it starts is launched from it. closeWin
 * and goHome cast that Context to Activity, so it must be an Activity for those calls.
 */
public class BaseObject {


    /**
     * Used for toasts, prefs, resources, system services and every startActivity call.
     */
    private Context context;

    /**
     * Assigned only when H5Share copies text (type 4).
     */
    private ClipboardManager myClipboard;
    /**
     * Delivers codes 1, 2 and 3 (see initHandler). The share helpers also post Runnables to it so
     * their dialog work runs on its thread.
     */
    private Handler mHandler;

    private static final String TAG = "BaseObject";
    /**
     * A single loading dialog shared by share and shareText. It is dismissed whenever mHandler
     * receives code 3.
     */
    private LoadingDialog dialog;

    /**
     * Value returned to the page for the "isShowBack" key. It stays "1" until setIsShowBack
     * changes it.
     */
    private String isShowBack="1";


    /**
     * Handler(Callback) binds to the Looper of the calling thread, so every message is handled on
     * the thread that constructed this object. Code 1 confirms a link copy, code 2 reports a
     * savePics result and code 3 hides the loading dialog.
     */
    private void initHandler() throws Exception {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:

                        Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT).show();


                        break;
                    case 2:

                        // arg2 carries the failure count from savePics. For example, 3 URLs with 1
                        // failure give arg1=2 and arg2=1, which shows the failure toast with 1.
                        if (msg.arg2 == 0) {
                            Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "图片下载失败" + msg.arg2 + "张", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 3:

                        if (dialog != null){
                            dialog.dismiss();
                        }

                        break;
                    default:
                        break;

                }

                // Returning false lets Handler.handleMessage run as well, and the base Handler
                // implementation does nothing there.
                return false;
            }
        });
    }
    public void setIsShowBack(String isShowBack){
        this.isShowBack=isShowBack;
    }

    public BaseObject(Context context) {
        this.context = context;

        // Any exception from initHandler is swallowed, so construction still completes.
        try {
            initHandler();
        }catch (Exception e){

        }

        dialog = new LoadingDialog(context,R.style.common_dialog);
        // The user profile JSON is read from prefs only once, here. Profile changes saved later
        // are not seen by receiveParams until a new BaseObject is built.
        String userinfo_string = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
        USERINFO = new Gson().fromJson(userinfo_string,JsonObject.class);


        // Turns a product lookup result into a detail screen. Codes 11, 12 and any unlisted code
        // open ShopTaobaoInfoactivity, 21 opens ShopJingDongInfoactivity and 31 opens
        // ShopPddInfoactivity. In each case msg.obj is cast to HashMap and passed as the "good"
        // extra. Posting through this Handler moves startActivity off whatever thread GoodService
        // calls back on.
        good_handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                switch (msg.what){
                    case 11://淘宝
                    case 12:
                        // String.valueOf turns a null obj into "null", so the explicit null check
                        // is what stops a missing result here.
                        if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent it = new Intent();
                            it.setClass(context, ShopTaobaoInfoactivity.class);
                            it.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(it);
                        }
                        break;
                    case 21://京东
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent it = new Intent();
                            it.setClass(context, ShopJingDongInfoactivity.class);
                            it.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(it);
                        }
                        break;
                    default:
                        // Reached by any code other than 11, 12, 21 and 31, such as a non-21 type
                        // forwarded by getGoodsInfo's default branch.
                        if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent tbitnt = new Intent();
                            tbitnt.setClass(context, ShopTaobaoInfoactivity.class);
                            tbitnt.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(tbitnt);
                        }

                        break;

                    // Sits after default, but a Java switch picks its target by label and not by
                    // position, so 31 still lands here.
                    case 31://pdd
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent it = new Intent();
                            it.setClass(context, ShopPddInfoactivity.class);
                            it.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(it);
                        }
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Parsed profile. It may be null, so receiveParams either checks for null or wraps each read
     * in try/catch and falls back to "".
     */
    private JsonObject USERINFO;

    @JavascriptInterface
    public String getVersion(Object value){
        return AppUtils.getVerName(context);
    }

    @JavascriptInterface
    public String receiveParams(Object value){
        Log.i("TAG","========="+value);

        if ("bizId".equals(String.valueOf(value))){
            return AppApplication.APPID;
        }
       else  if ("token".equals(String.valueOf(value))){

            return String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        }
        else  if ("isMallUnderShop".equals(String.valueOf(value))){
           return "1";
        }
        else  if ("aliPay".equals(String.valueOf(value))){
           return "1";
        }
        else  if ("isMallShop".equals(String.valueOf(value))){
           return "1";
        }
        else  if ("mobile".equals(String.valueOf(value))){// 昵称，为空时用手机号码


            String tel="";
            try {
                // JsonElement.toString keeps JSON quotes, so they are stripped. {"nickname":"Amy"}
                // gives "\"Amy\"" and then "Amy". A missing key gives a null element, which
                // String.valueOf prints as "null", and that sends the read to the mobile fallback.
                tel = String.valueOf(USERINFO.get("nickname")).replace("\"", "");
                if (TextUtils.isEmpty(tel) || "null".equals(tel)){
                        tel = String.valueOf(USERINFO.get("mobile")).replace("\"", "");
                    if (TextUtils.isEmpty(tel)){
                        return tel;
                    }

                }
            }catch (Exception e){

            }
            return tel;


        }
        else  if ("phone".equals(String.valueOf(value))){// 用户手机号码
            // A missing "mobile" key yields the text "null" here rather than "".
            return USERINFO == null ? "" : String.valueOf(USERINFO.get("mobile")).replace("\"", "");
        }
        else  if ("invite_code".equals(String.valueOf(value))){

            String tel="";
            try {
                // A null USERINFO throws inside the try, so the page receives "".
                tel = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
            }catch (Exception e){

            }
            return tel;
        }
       else  if ("uid".equals(String.valueOf(value))){
            String uid="";
            try {
                uid = String.valueOf(USERINFO.get("uid")).replace("\"", "");
            }catch (Exception e){

            }
            return uid;
        }
       else  if ("safeAreaTop".equals(String.valueOf(value))){

            return "0";
       }
       else  if ("safeAreaBottom".equals(String.valueOf(value))){

           return "0";
       }
       else  if ("appName".equals(String.valueOf(value))){
           return context.getString(R.string.app_name);
       } else  if ("isShowBack".equals(String.valueOf(value))){
           return isShowBack;
       }
       else  if ("appLogo".equals(String.valueOf(value))){
           // The cast needs R.mipmap.logo to decode as a BitmapDrawable. Any other drawable type
           // would throw ClassCastException out of this call.
           Drawable mDrawble = context.getResources().getDrawable(R.mipmap.logo);
           Bitmap bitmap = ((BitmapDrawable)mDrawble).getBitmap();
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
           // PNG is lossless, so the quality value 100 has no effect. The bytes reach the page as
           // a data URI it can use directly as an image source.
           return "data:image/png;base64,"+ Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
       }
        else  if ("avatar".equals(String.valueOf(value))){
            return  USERINFO == null ? "" : String.valueOf(USERINFO.get("avatar")).replace("\"", "")+"";
        } else {

            return "";
        }


    }

//关闭页面
    @JavascriptInterface
    public  void closeWin(Object value){
        ((Activity)context).finish();
    }
//去首页
    @JavascriptInterface
    public  void goHome(Object value){
        ((Activity)context).finish();
        Intent it = new Intent(context, MainTabAcitivity.class);
        it.putExtra("gohome","/home");
        context.startActivity(it);
    }
    //参数
    @JavascriptInterface
    public  void setPrefs(Object value){
        // The argument must be a JSONObject with "key" and "value". The cast sits outside the try,
        // so a different type throws out of the method, while a missing key is silently ignored.
        JSONObject obj = (JSONObject) value;
        try {
            SharedPreferencesUtils.put(context, obj.getString("key"), obj.getString("value"));
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public  String getPrefs(Object value){
        JSONObject obj = (JSONObject) value;
        String key="";
        try {
            // If "key" is missing, the empty string is used as the key.
            key=obj.getString("key");
        } catch (Exception e) {

        }

        // Returns the stored value as text, or "" when nothing is stored under the key.
        return String.valueOf( SharedPreferencesUtils.get(context, key, "" ));
    }

    //参数
    @JavascriptInterface
    public  void removePrefs(Object value){
        JSONObject obj = (JSONObject) value;
        String key="";
        try {
            key=obj.getString("key");
        } catch (Exception e) {

        }
        SharedPreferencesUtils.remove(context, key);
    }

    //复制到剪切板
    @JavascriptInterface
    public  void clipBoard(Object value){
        String text="";
        try {
            // Both the cast and the "value" lookup are inside the try. If either fails, nothing is
            // copied and no toast appears.
            JSONObject obj = (JSONObject) value;
            text=obj.getString("value");
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

        }
    }
    //页面跳转
    @JavascriptInterface
    public void openWin(Object path) {
        try {

            // Four fixed paths open native screens and return early. Any other path is treated as
            // a page under Url.BASE_HTML_URL.
            if ("/invite".equals(String.valueOf(path))){
                Linked linked = new Linked();
                linked.setLabel("邀请好友");
                linked.setUrl(String.valueOf(path));
                    ActivityManager.getInstance().startActivity(context, linked );

                return;
            }

            if ("/search".equals(String.valueOf(path))){
                Intent it = new Intent(context, HomeMainSearchActivity.class);
                context.startActivity(it);

                return;
            }
            if ("/wxbind".equals(String.valueOf(path))){
                Intent it = new Intent(context, BindUnbindWxActivity.class);
                context.startActivity(it);

                return;
            }
            if ("/info".equals(String.valueOf(path))){
                Intent it = new Intent(context, SettingMainActivity.class);
                context.startActivity(it);

                return;
            }



            // For example, "/order" opens AutoWebViewActivity1 with Url.BASE_HTML_URL + "/order".
            Intent it = new Intent(context, AutoWebViewActivity1.class);
            it.putExtra("url", buildurl(path));


            context.startActivity(it);
        } catch (Exception e) {

        }
    }
    private String buildurl(Object path){
        // Plain string concatenation, so a null path becomes the text "null".
        return Url.BASE_HTML_URL+path;
    }



     /**
     * {
     					type:'web',
         				url:''
     				}
     */
    @JavascriptInterface
    public void open(Object data) {

        // Read in its own try, so a missing type does not stop the call. It stays "", which later
        // selects AutoTitleWebViewActivity1.
        String type="";
        try {
            type =((JSONObject)data).getString("type");
        } catch (Exception e) {

        }

        String url="";
        try {
            // A missing "url" throws JSONException, which is caught, and nothing opens.
            url = ((JSONObject)data).getString("url");
            if ("null".equals(url)|| TextUtils.isEmpty(url)){
                Toast.makeText(context,"地址获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!url.contains("http")){
                            url=Url.HTTP+url;

            }
            // checkisTaobao may open the URL itself, and in that case the normal web screen is
            // skipped.
            if (checkisTaobao(url)){
                return;
            }
            Intent it = new Intent();

            // Only the exact type "web" uses AutoWebViewActivity1. Every other type, including "",
            // uses AutoTitleWebViewActivity1.
            if ("web".equals(type)){
                it.setClass(context, AutoWebViewActivity1.class);
            }else{
                it.setClass(context, AutoTitleWebViewActivity1.class);
            }
            it.putExtra("url", url);
            context.startActivity(it);
        } catch (Exception e) {

        }

    }

   /**{
     *
   	title:'',
   	url:''
   }
     */
    @JavascriptInterface
    public void openVideo(Object data) {


        try {
            // Both "title" and "url" are required. If either is missing, the player is not
            // started.
            String title =((JSONObject)data).getString("title");
            String url =((JSONObject)data).getString("url");

            Intent it = new Intent(context, MediaPlayerActivity.class);


            it.putExtra("url", url);
            it.putExtra("title", title);
            context.startActivity(it);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void getCamera(Object data) {

    }
    @JavascriptInterface
    public void getPicture(Object data) {

    }


    @JavascriptInterface
    public void contactService(Object data) {

        try {
            String  mobile = ((JSONObject)data).getString("number");;

            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data1 = Uri.parse("tel:" + mobile);
            intent.setData(data1);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }


    @JavascriptInterface
    public void openGood(Object data) {
        Gson gson = new Gson();
        // The argument must be a JSONObject. It is re-serialized and converted to a HashMap by
        // JsonUtils.
        HashMap  hashmap = (HashMap) JsonUtils.stringToJsonObject(((JSONObject)data).toString());
        int type=Integer.valueOf(String.valueOf(hashmap.get("type")));
        String goodId=String.valueOf(hashmap.get("origin_id"));

        // Falls back to product_id when origin_id is empty or is the text "null", which is also
        // what a missing key turns into through String.valueOf.
        if (TextUtils.isEmpty(goodId)||"null".equals(goodId)) {
            goodId=String.valueOf(hashmap.get("product_id"));
        }

        gotoGoodDetails(context,type,goodId);
    }



    private boolean checkisTaobao(String url_text) {

        Intent  intent = new Intent();

        // These are plain substring tests, so a match anywhere in the URL, path included, takes
        // the branch. Returning true tells open that the URL has already been handled.
        if (url_text.contains("tmall")||url_text.contains("taobao")){
                intent.setClass(context, AutoTitleWebViewActivity1.class);
                intent.putExtra("url",url_text);
                context.startActivity(intent);
                return true;
        }else if       (url_text.contains("jd")){

            // Hands the URL to KaipuleUtils, and open then does nothing more with it.
            KaipuleUtils.getInstance(context).openUrlToApp(url_text);//jingdong


            return true;
        }
        return false;
    }




    private Handler good_handler;
    /**
     * Type 31 opens ShopPddInfoactivity at once with a map holding only origin_id. Every other
     * type goes through getGoodsInfo and reaches a screen only after the service call succeeds.
     */
    private void gotoGoodDetails(Context context, int type, String goodId) {
        HashMap hashMap = new HashMap();

        hashMap.put("origin_id",goodId);
        Intent it = new Intent();

        switch (type){
            case 31:
                it.setClass(context, ShopPddInfoactivity.class);
                it.putExtra("good",hashMap);
                context.startActivity(it);
                break;
            case 21:
                getGoodsInfo(type, goodId);
                break;
            default:
                getGoodsInfo(type, goodId);

                break;

        }

    }




    private void getGoodsInfo(int type, String goodId) {
        // Type 31 is a no-op here, and gotoGoodDetails never sends 31 this way. Type 21 uses
        // getmaterial_detail, and every other type uses getGoodsInfoFromId.
        switch (type){
            case 31:
                break;
            case 21:

                GoodService.getInstance(context).getmaterial_detail(String.valueOf(type),goodId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap hashMap) {

                        if (hashMap.get("data")!=null){

                            try {

                                // Takes the first item of the "data" list. An empty list or an
                                // unexpected shape throws and is caught, and no screen opens. A
                                // null origin_id prints as "null", so only an empty string stops
                                // the call here.
                                if (TextUtils.isEmpty(String.valueOf(((HashMap)((ArrayList)hashMap.get("data")).get(0)).get("origin_id")))) return;
                                HashMap  top_good =  ((HashMap)((ArrayList)hashMap.get("data")).get(0));
                                Message message = new Message();
                                // The product type doubles as the message code, which is how
                                // good_handler picks the detail screen.
                                message.what =Integer.valueOf(type);
                                message.obj=top_good;
                                good_handler.sendMessage(message);

                            }catch (Exception e){

                            }



                        }

                    }

                    @Override
                    public void fail(HashMap hashMap) {

                    }

                });
                break;
            default:

                GoodService.getInstance(context).getGoodsInfoFromId(goodId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap hashmap) {
                        Message message = new Message();
                        message.what =type;

                        // The whole "data" value is forwarded unchecked. good_handler then filters
                        // out a null or empty value and casts the rest to HashMap.
                        message.obj=hashmap.get("data");

                        good_handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap hashmap) {

                    }
                });

                break;

        }
    }



    /**
     * {
     * type:1,
     * title:'',
     * desc:'',
     * url:''
     * }
     */
    @JavascriptInterface
    public void H5Share(Object v, CompletionHandler<String> Handler) {

        try {

            // type, title and desc are read before the switch. If any of them is missing, the
            // catch below toasts the exception message, even for type 4, which never uses title or
            // desc.
            int type = ((JSONObject) v).getInt("type");
            String title = ((JSONObject) v).getString("title");
            String desc = ((JSONObject) v).getString("desc");

            Log.i(TAG,v.toString());

            // Types 1 and 2 share a URL card, with the last int being 0 or 1. Type 3 shares one
            // image on "qq". Type 4 copies text. Types 5 and 6 share an image with 0 or 1. Type 7
            // shares a link on "qq". Types 8 and 9 share several images on "wchat" or "qq". Type
            // 10 saves images. Other types do nothing.
            switch (type){
                case 1:
                    String url1 = ((JSONObject) v).getString("url");
                    ShareUtils.getInstance(context).shareUrlToWx(url1,title, desc,"http://static.example/app_logo.png",0, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            // Both outcomes post code 3 so the loading dialog is dismissed either
                            // way.
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void fail() {
                            mHandler.sendEmptyMessage(3);
                        }
                    });

                    break;
                case 2:

                    String url2 = ((JSONObject) v).getString("url");
                    ShareUtils.getInstance(context).shareUrlToWx(url2,title, desc,"http://static.example/app_logo.png",1, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void fail() {
                            mHandler.sendEmptyMessage(3);
                        }
                    });
                    break;

                case 3:
                    String url3 = ((JSONObject) v).getString("url");
                    Toast.makeText(context,"请稍后", Toast.LENGTH_SHORT).show();
                    ArrayList<String> share_images = new ArrayList<>();

                    // Wraps the single URL in a list because share takes a list of image links.
                    share_images.add(url3);
                    share(0, title, share_images, "qq");
                    break;



                case 4:
                    String copy_text = ((JSONObject) v).getString("content");
                    Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                    myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", copy_text);
                    myClipboard.setPrimaryClip(clip);

                    // Code 1 adds a second toast after this one, handled on mHandler's thread.
                    mHandler.sendEmptyMessage(1);



                    break;


                case 5:
                    String url5 = ((JSONObject) v).getString("url");

                    ShareUtils.getInstance(context).shareImageToWx(url5,title, desc,0, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void fail() {
                            mHandler.sendEmptyMessage(3);
                        }
                    });
                    break;


                case 6:
                    String url6 = ((JSONObject) v).getString("url");
                    ShareUtils.getInstance(context).shareImageToWx(url6,title, desc,1, new ShareManager.ShareLister() {
                        @Override
                        public void success() {
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void fail() {
                            mHandler.sendEmptyMessage(3);
                        }
                    });
                    break;
                case 7:

                    String url7 = ((JSONObject) v).getString("url");
                    Toast.makeText(context,"请稍后", Toast.LENGTH_SHORT).show();
                    shareText(0, url7, title, desc,  "qq");

                    break;

                case 8:

                       Toast.makeText(context,"请稍后", Toast.LENGTH_SHORT).show();
                    JSONArray urls8 = ((JSONObject) v).getJSONArray("urls");
                    int sum8 = urls8.length();

                    // An empty "urls" array shows the prompt instead of sharing. The same rule
                    // holds for types 9 and 10.
                    if (sum8 > 0) {
                        ArrayList<String> share_images1 = new ArrayList<>();


                        for (int i = 0; i < sum8; i++) {
                            share_images1.add( urls8.getString(i));

                        }

                        share(0, title, share_images1, "wchat");

                    } else {
                        Toast.makeText(context,"请选择图片", Toast.LENGTH_SHORT).show();

                    }

                    break;

                case 9:
                    Toast.makeText(context,"请稍后", Toast.LENGTH_SHORT).show();
                    JSONArray urls9 = ((JSONObject) v).getJSONArray("urls");
                    int sum9 = urls9.length();

                    if (sum9 > 0) {
                        ArrayList<String> share_images2 = new ArrayList<>();


                        for (int i = 0; i < sum9; i++) {
                            share_images2.add( urls9.getString(i));

                        }

                        share(0, title, share_images2, "qq");

                    } else {
                        Toast.makeText(context,"请选择图片", Toast.LENGTH_SHORT).show();

                    }

                    break;


                case 10:
                    Toast.makeText(context,"请稍后", Toast.LENGTH_SHORT).show();

                    JSONArray urls10 = ((JSONObject) v).getJSONArray("urls");
                    int sum10 = urls10.length();

                    if (sum10 > 0) {
                        ArrayList<String> share_images3 = new ArrayList<>();


                        for (int i = 0; i < sum10; i++) {
                            share_images3.add( urls10.getString(i));

                        }

                        // savePics runs the downloads on its own thread and reports back through
                        // mHandler code 2.
                        savePics(share_images3);

                    } else {
                        Toast.makeText(context,"请选择图片", Toast.LENGTH_SHORT).show();

                    }

                    break;
            }
        } catch (Exception e) {
            // Any JSON or cast failure in this method ends here and is shown to the user as a
            // toast of the exception message.
            String errorMessage = e.getMessage();
            Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Tries each URL in turn and counts a non-null result from Tools.saveImageToSdCard as a
     * success. The two counts are sent together in one code 2 message after every URL has been
     * tried. The counters are fields of the anonymous Thread, so each call starts from zero.
     */
    private void savePics(ArrayList<String> dwonImg) {
        new Thread() {
            int errorCount = 0;//错误个数
            int successCount = 0;//成功下载个数

            public void run() {
                for (int i = 0; i < dwonImg.size(); i++) {
                    if (Tools.saveImageToSdCard(context, dwonImg.get(i)) != null) {
                        successCount++;
                    } else {
                        errorCount++;
                    }

                }
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = successCount;
                msg.arg2 = errorCount;
                mHandler.sendMessage(msg);
                // This Thread subclass was given no Runnable, so Thread.run does nothing here.
                super.run();
            }
        }.start();

    }

    /**
     * Posts to mHandler so the dialog is shown on the handler's thread. While the dialog is
     * showing, further share requests are dropped, which allows one image share at a time. Both
     * callbacks post code 3 to hide the dialog.
     */
    private void share(final int shareType, final String shareContent, final ArrayList<String> shareLink, final String type) {

        mHandler.post(new Runnable() {
            public void run() {

                if (dialog!= null&& dialog.isShowing())
                    return ;

                dialog.show();

                ShareManager shareManager = new ShareManager(context);
                shareManager.setShareImage(shareType, shareLink, shareContent, type, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });

            }
        });
    }


    private void shareText(final int shareType, final String shareUrl, final String shareTitle, final String shareContent, final String type) {

        mHandler.post(new Runnable() {
            public void run() {
                if (dialog!= null&& dialog.isShowing())
                    return ;
                dialog.show();
                ShareManager shareManager = new ShareManager(context);
                // Unlike share, code 3 is queued right after setShareUrl returns, not from a
                // completion callback.
                shareManager.setShareUrl(shareType, shareUrl, shareTitle, shareContent, type);
                mHandler.sendEmptyMessage(3);


            }
        });
    }


    /**
     *
     * 强制绑定淘宝账号
     */
    @JavascriptInterface
    public void h5TbkAuth(Object v, CompletionHandler<String> Handler) {

        String userContent_text="由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。";


        // Shows a confirm dialog with the prepared message. Confirming opens
        // AppApplication.OAUTHURL in AutoTitleWebViewActiuvity, but only when the Context is an
        // Activity.
        new TaoBaoQuanDaoDialog(context, R.style.dialog, userContent_text, new TaoBaoQuanDaoDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                //    去认证

                    if (context instanceof Activity){

                        Intent intent = new Intent(context, AutoTitleWebViewActiuvity.class);
                        intent.putExtra("url", AppApplication.OAUTHURL);
                        context.startActivity(intent);
                    }

                } else {
                    // Only the decline path completes the page callback, and it reports "fail".
                    Handler.complete("fail");
                }


            }
        }).setTitle("淘宝渠道认证").show();



    }



    /**
{
    url:'',
    userType:'' //用户类型
    goodId:'',  //商品ID
    type:'' //商品主类型
}
     */
    @JavascriptInterface
    public void openDetail(Object v, CompletionHandler<String> Handler) {
        // Only a String argument holding JSON is handled. Any other non-null type returns with no
        // message, and null falls through to the error toast.
        if (v!=null){

            if (v instanceof String) {
                String obj=(String)v;
                Gson gson = new Gson();
                // Gson maps JSON numbers in a HashMap to Double, so {"type":"21"} reaches
                // navigationToPlatform with 21, while {"type":21} goes to the else branch and
                // shows the error toast.
                HashMap hashmap = gson.fromJson(obj, HashMap.class);
                Object typeObj = hashmap.get("type");
                if (typeObj instanceof String){

                    try {
                        // A non-numeric string such as "abc" throws NumberFormatException, and
                        // that is shown as the same error toast.
                        int type=Integer.parseInt((String)typeObj);
                        ECommercePlatformUtil.navigationToPlatform(context, type, hashmap);
                    } catch (NumberFormatException e) {
                        Toast.makeText(context,"数据错误，重稍后重试~", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(context,"数据错误，重稍后重试~", Toast.LENGTH_SHORT).show();
                }

            }
            return;
        }
        Toast.makeText(context,"数据错误，重稍后重试~", Toast.LENGTH_SHORT).show();

    }

}
