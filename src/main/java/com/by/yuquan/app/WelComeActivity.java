/*
 * Splash screen that waits for the startup configuration to load, then sends the user to the guide
 * on first launch or to the main tabs on later launches. onCreate and onRestart check the network,
 * fetch the realm list, start the requests in initConfig and start a one-second timer. The three
 * counted configs (config_1, config_2, config_3) and the timer each raise CONFIG_TIMES and post
 * message 0 to a main-thread handler, which moves on once the count reaches 4. A config already
 * cached in SharedPreferences counts at once, and its network reply then only refreshes
 * AppApplication and the cache. Failures of the counted configs share ERROR_NUM, and the tenth one
 * closes the screen after five seconds.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.PreloadImages;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.SystemApi;
import com.by.yuquan.net.model.RealmListInfo;
import com.by.yuquan.net.model.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  欢迎页
 *
 */
public class WelComeActivity extends Activity {

    /**
     * Tag for the realm-list debug log in reqRealmList.
     */
    private static final String TAG = WelComeActivity.class.getSimpleName();
    /**
     * Shows the bundled welcome image. Message 4 may replace it with a downloaded logo, and
     * message 5 puts the bundled image back.
     */
    private ImageView iv_bg;
    /**
     * Built in onCreate. Each config callback calls its matching preload method after the data has
     * been stored in AppApplication.
     */
    private PreloadImages preloadImages;//图片预加载器械

    // Counted from the network threads, so each count is atomic.
    private final AtomicInteger CONFIG_TIMES = new AtomicInteger();

    /**
     * Failure count shared by config_1, config_2 and config_3, so their failures add up toward the
     * limit of 10. It is a plain int, and onRestart does not reset it, so failures from an earlier
     * round still count.
     */
    private int ERROR_NUM = 0;

    /**
     * Obtained once per activity instance and used only by reqRealmList.
     */
    private final SystemApi systemApi = ApiUtil.getApi(SystemApi.class);

   /**
    * Starts this splash screen from any context with a plain intent and no extra flags.
    */
   public  static void navigation(Context context) {
       context.startActivity(new Intent(context, WelComeActivity.class));
   }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById can return iv_bg.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        preloadImages = new PreloadImages(this);
        iv_bg = findViewById(R.id.iv_bg);
        // The handler is created before any request or timer starts, because every config callback
        // and timer thread posts to it. Any exception from creating it is swallowed.
        try {
            initHandler();
        } catch (Exception e) {
        }

        // Shown straight away so the screen is not blank while the requests run.
        iv_bg.setImageResource(R.mipmap.welcome);

        // With no network, nothing is loaded and the wireless settings screen opens. When the user
        // comes back, onRestart runs the load again.
        if (!HttpUitl.checkNetwork(this)) {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            return;
        }
        // The realm list is requested here and again in onRestart.
        reqRealmList();

        initConfig();
        startTime();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the settings screen opened by onCreate, this is where loading first
        // happens.
        if (!HttpUitl.checkNetwork(this)) {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            return;
        }
        // CONFIG_TIMES is reset here, so each round counts from zero.
        CONFIG_TIMES.set(0);
        // The same three steps as onCreate, so a restarted splash screen waits for a full new
        // round before it navigates.
        reqRealmList();
        initConfig();
        startTime();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
         super.onResume();
    }

    private Handler handler;

    /**
     * The handler is bound to the looper of the calling thread, which is the main thread when
     * called from onCreate. Callbacks and the sleep threads can therefore post here and have their
     * UI work run on that thread. The message codes are 0 (check count), 1 (delayed exit), 2
     * (finish), 4 (apply logo and reload) and 5 (reset image and reload).
     */
    private void initHandler() throws Exception {

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        // The value is read when the message is handled, not when it was sent. For
                        // example, if all three configs are cached, initConfig brings the count to
                        // 3 and the timer's increment makes it 4 about a second later. So even
                        // with a full cache the splash shows for roughly one second.
                        if(CONFIG_TIMES.get()==4 && !isFinishing()){
                            // The "frist" flag is false on the very first launch, which shows the
                            // guide and sets the flag. Later launches go straight to the main
                            // tabs. Both paths finish so Back does not return here, and a second
                            // message at the same count, once finishing, starts nothing more.
                            boolean isFrist= (boolean) SharedPreferencesUtils.get(WelComeActivity.this,"frist",false);
                            if(isFrist){
                                Intent intent = new Intent(WelComeActivity.this, MainTabAcitivity.class);
                                startActivity(intent);
                                finish();
                                }else{
                                SharedPreferencesUtils.put(WelComeActivity.this,"frist",true);
                                Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                                startActivity(intent);
                                finish();
                                }
                        }
                        break;
                    case 1:
                        // Sent when ERROR_NUM reaches 10. The screen stays up for five more
                        // seconds and then closes through message 2.
                        sleepExit();
                        break;
                    case 2:
                        // Closes the splash without starting another screen.
                        WelComeActivity.this.finish();
                        break;
                    case 4:
                        JsonObject jo = (JsonObject) msg.obj;
                        // toString on a JSON string value keeps its surrounding quotes, so they
                        // are stripped to get a usable path.
                        String photo = jo.get("appLoginLogo").toString().replace("\"", "");
                        // RESOURCE caches the decoded image on disk and memory caching stays on.
                        // thumbnail(0.5f) shows a half-size version first while the full image
                        // loads.
                        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        if(!TextUtils.isEmpty(photo)){
                            Glide.with(WelComeActivity.this).load(photo).apply(requestOptions).thumbnail(0.5f).into(iv_bg);
                        }
                        // A second load round starts after the logo is applied, and CONFIG_TIMES
                        // is not reset first.
                        initConfig();
                        startTime();
                        break;
                    case 5:
                        // On a non-zero code, the bundled image is put back and loading goes ahead
                        // as it does for message 4.
                        iv_bg.setImageResource(R.mipmap.welcome);
                        initConfig();
                        startTime();
                        break;
                }

                // Returning false lets Handler.handleMessage run as well, and for a plain Handler
                // that does nothing.
                return false;
            }
        });
    }

    /**
     * Fetches the welcome image config. A "0" code posts the data as message 4, and any other code
     * posts message 5.
     */
    private void requestBgImage() {
        LoginService.getInstance(this).getWelcomeImage(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                if ("0".equals(String.valueOf(dataList.get("code")))) {
                    JsonObject jo = (JsonObject) dataList.get("data");
                    Message.obtain(handler, 4, jo).sendToTarget();
                } else {
                    Message.obtain(handler, 5).sendToTarget();
                }


            }

            // A failed request posts nothing, so neither message 4 nor message 5 follows.
            @Override
            public void fail(HashMap errorMap) {


            }
        });
    }

    /**
     * 创建通知渠道
     */
    private void creteCahnnel() {
        // Notification channels exist only from Android 8.0 (O), so on older versions this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The groups are created first, because the channels below name them by id.
            createNotifycationGroup("chat", "推荐消息");
            createNotifycationGroup("subs", "普通消息");

            // Channel "chat" goes into group "chat" at high importance, and channel "subscribe"
            // goes into group "subs" at default importance.
            createNotificationChannel("chat", "chat", "推荐消息",
                    NotificationManager.IMPORTANCE_HIGH);

            createNotificationChannel("subscribe", "subs", "订阅消息",
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String CHANNEL_ID, String GROUPID, String
            CHANNEL_NAME, int CHANNEL_LEVEL) {

        // The id, name and importance come straight from the caller, and the channel is then
        // assigned to group GROUPID.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, CHANNEL_LEVEL);
        channel.setGroup(GROUPID);

        NotificationManager manager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);

        // If the notification service is unavailable, the channel is silently skipped.
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotifycationGroup(String groupId, String groupName) {
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(groupId, groupName);
        // 设置渠道组
        NotificationManager manager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        // As with channels, a missing manager skips the group without error.
        if (manager != null) {
            manager.createNotificationChannelGroup(channelGroup);

        }
    }


    /**
     * 发送延迟退出
     */
    private void sleepExit() {
        // A plain thread is used, so the five-second wait does not block the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                // The finish itself happens on the handler's thread through message 2.
                handler.sendEmptyMessage(2);

                super.run();
            }

        }.start();
    }

    /**
     * Set once the cached home config has been counted. Network callbacks then neither count again
     * nor retry on failure, because the cache is enough to go on. Nothing in this class sets it
     * back to false.
     */
    boolean config_1_isOK = false;

    /**
     * 请求config—1 即首页主配置
     */
    private void config_1() {
        // Any missing key reads back empty, and that empty value is what the isEmpty checks below
        // look for.
        String HomeN = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CONTENT", ""));
        String HomeNC = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CHILD_CONTENT", ""));
        String HomeFooter = String.valueOf(SharedPreferencesUtils.get(this, "FOOTERDATA", ""));
        String THEME = String.valueOf(SharedPreferencesUtils.get(this, "THEME", ""));
        // THEME is not part of this check, so a cache without a theme still counts as complete.
        if (!TextUtils.isEmpty(HomeN) && !TextUtils.isEmpty(HomeNC) && !TextUtils.isEmpty(HomeFooter)) {


            AppApplication.HOMEN_CONTENT = new Gson().fromJson(HomeN, List.class);
            AppApplication.HOMEN_CHILD_CONTENT = new Gson().fromJson(HomeNC, List.class);
            AppApplication.FOOTERDATA = new Gson().fromJson(HomeFooter, HashMap.class);
            AppApplication.THEME = new Gson().fromJson(THEME, HashMap.class);

            // Cached images are preloaded right away, before the network reply arrives.
            preloadImages.proloadHomeImg();

            CONFIG_TIMES.incrementAndGet();
            handler.sendEmptyMessage(0);
            config_1_isOK = true;
        }
        // The request is always sent, even when the cache was used, so that the cache and
        // AppApplication are refreshed for the next launch.
        ConfigService.getInstance(this).getAppConfig("1", new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                // Only a code of "0" counts as success. Any other code takes the same retry path
                // as a failed request.
                if ("0".equals(String.valueOf(dataList.get("code")))) {
                    try {
                        HashMap dataMap = (HashMap) dataList.get("data");
                        // Each part is kept in memory for this run and saved as its raw JSON text
                        // for the next launch.
                        AppApplication.FOOTERDATA = new Gson().fromJson(String.valueOf(dataMap.get("footer")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "FOOTERDATA", String.valueOf(dataMap.get("footer")));
                        AppApplication.THEME = new Gson().fromJson(String.valueOf(dataMap.get("theme")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "THEME", String.valueOf(dataMap.get("theme")));
                        ArrayList contentList = new Gson().fromJson(String.valueOf(dataMap.get("content")), ArrayList.class);
                        boolean isHas = false;
                        // Looks for the first item named "edit-header-category" and splits the
                        // list there. For example, with five items and the marker at index 2,
                        // items 0 to 2 become HOMEN_CONTENT and items 3 to 4 become
                        // HOMEN_CHILD_CONTENT.
                        for (int i = 0; i < contentList.size(); i++) {//是否存在分隔条
                            LinkedTreeMap item = (LinkedTreeMap) contentList.get(i);
                            if ("edit-header-category".equals(String.valueOf(item.get("name")))) {
                                isHas = true;
                                // subList returns views backed by contentList, not separate
                                // copies.
                                AppApplication.HOMEN_CONTENT = contentList.subList(0, i + 1);
                                AppApplication.HOMEN_CHILD_CONTENT = contentList.subList(i + 1, contentList.size());
                                SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CONTENT", new Gson().toJson(contentList.subList(0, i + 1)));
                                SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CHILD_CONTENT", new Gson().toJson(contentList.subList(i + 1, contentList.size())));
                                break;
                            }
                        }
                        // With no marker, the whole list becomes HOMEN_CHILD_CONTENT.
                        // HOMEN_CONTENT and both cached content keys are left unchanged.
                        if(!isHas){
                            AppApplication.HOMEN_CHILD_CONTENT = contentList;
                        }

                        preloadImages.proloadHomeImg();

                        // Counted here only if the cache did not already count this config.
                        if(!config_1_isOK){
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // A parsing failure is treated like a failed request, but only when the
                        // cache did not already satisfy this config.
                        if(!config_1_isOK){
                            ERROR_NUM++;
                            // An exact comparison sends message 1 only once, even when later
                            // failures push ERROR_NUM past 10.
                            if (ERROR_NUM == 10) {
                                handler.sendEmptyMessage(1);
                            }
                            // A retry runs the whole method again, which rereads the cache and
                            // sends a new request.
                            if (ERROR_NUM < 10) config_1();
                        }
                    }
                } else {
                    if(!config_1_isOK){
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) config_1();
                    }
                }
            }

            @Override
            public void fail(HashMap errorMap) {
                if(!config_1_isOK){
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) config_1();
                }

            }
        });
    }

     boolean config_2_isOK=false;
    /**
     * 请求config—2 即个人中心
     */
    private void config_2() {

            // Same scheme as config_1, but MYSELFTCONFIG is a single list with no splitting.
            String MYSELFTCONFIG = String.valueOf(SharedPreferencesUtils.get(this, "MYSELFTCONFIG", ""));
            if (!TextUtils.isEmpty(MYSELFTCONFIG)) {
                AppApplication.MYSELFTCONFIG = new Gson().fromJson(MYSELFTCONFIG, ArrayList.class);
                preloadImages.proloadMyselfImg();
                CONFIG_TIMES.incrementAndGet();
                handler.sendEmptyMessage(0);
                config_2_isOK=true;
            }
        // Always requested, so the cached MYSELFTCONFIG is replaced with the server's latest
        // content.
        ConfigService.getInstance(this).getAppConfig("2", new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                if ("0".equals(String.valueOf(dataList.get("code")))) {
                    try {
                        HashMap dataMap = (HashMap) dataList.get("data");
                        AppApplication.MYSELFTCONFIG = new Gson().fromJson(String.valueOf(dataMap.get("content")), ArrayList.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "MYSELFTCONFIG", String.valueOf(dataMap.get("content")));
                        preloadImages.proloadMyselfImg();
                        // Counted only when the cache did not already count this config.
                        if(!config_2_isOK){
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // Failures here add to the same shared ERROR_NUM as config_1 and config_3.
                        if(!config_2_isOK){
                            ERROR_NUM++;
                            if (ERROR_NUM == 10) {
                                handler.sendEmptyMessage(1);
                            }
                            if (ERROR_NUM < 10) config_2();
                        }
                    }
                } else {
                    if(!config_2_isOK){
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) config_2();
                    }
                }
            }

            @Override
            public void fail(HashMap errorMap) {
                if(!config_2_isOK){
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) config_2();
                }

            }
        });
    }

    /**
     * 请求config—app 请求加载超级搜索的内容
     */
    private void config_6() {
        // Not counted toward CONFIG_TIMES, so navigation never waits for this data.
        ConfigService.getInstance(this).get_search_guide_info(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                // The data is stored and preloaded only when present. A failure leaves
                // SUPERSEARCH_DATA as it was.
                if (dataList.get("data") != null) {
                    AppApplication.SUPERSEARCH_DATA= (HashMap) dataList.get("data");
                    preloadImages.preloadSuperSearch();
                }
            }

            @Override
            public void fail(HashMap errorMap) {

            }
        });
    }


    /**
     * 请求config—app 请求加载素材推荐内容
     */
    private void config_5() {
        // Also not counted toward CONFIG_TIMES.
        ConfigService.getInstance(this).getMaterialConfig(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                   // Stored without checking the response code or whether the data is null.
                   AppApplication.MATERIAL_TOP_DATA=(HashMap)dataList.get("data");
                  preloadImages.preloadMaterial();
            }

            @Override
            public void fail(HashMap errorMap) {

            }
        });
    }


    /**
     * 请求config—7 超级页顶部配置并预加载图片
     */
    private void config_4() {

        // Requests config "7". It is not counted, and it is neither cached nor retried.
        ConfigService.getInstance(this).getAppConfig("7", new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {

                // Only a "0" code updates SUPER_CONFIG_TOP. Any other code, or a failure, leaves
                // the previous value.
                if ("0".equals(String.valueOf(dataList.get("code")))) {

                    HashMap dataMap = (HashMap) dataList.get("data");
                    String content = String.valueOf(dataMap.get("content"));
                    //json解析
                    ArrayList list = new Gson().fromJson(content,ArrayList.class);
                    AppApplication.SUPER_CONFIG_TOP=list;
                    preloadImages.proloadSuperImg();

                }

            }

            @Override
            public void fail(HashMap errorMap) {

            }
        });

    }

    /**
     * Plays the same role for the home slides as config_1_isOK does for the home config.
     */
    boolean config_3_isOK=false;

    /**
     * 请求首页轮播图配置 config_3
     */

    private void config_3() {
        // The cached slides are restored and counted at once when present.
        String content=String.valueOf(SharedPreferencesUtils.get(this,"HOME_SLIDES_DATA",""));
        if(!TextUtils.isEmpty(content)){
           AppApplication.HOME_SLIDES_DATA=new Gson().fromJson(content,HashMap.class);
           CONFIG_TIMES.incrementAndGet();
           handler.sendEmptyMessage(0);
            config_3_isOK=true;
        }
        // Always requested, so the cached slides are refreshed.
        ConfigService.getInstance(this).getHomeSlides(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {

                if ("0".equals(String.valueOf(dataList.get("code")))) {

                    try {
                        // The map is saved as JSON so the cache branch above can rebuild it on the
                        // next launch.
                        AppApplication.HOME_SLIDES_DATA=(HashMap) dataList.get("data");
                        SharedPreferencesUtils.put(WelComeActivity.this,"HOME_SLIDES_DATA",new Gson().toJson(AppApplication.HOME_SLIDES_DATA));
                        if(!config_3_isOK){
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // Unlike config_1 and config_2, an exception after a "0" code still counts
                        // this config as done, so it does not block navigation.
                        if(!config_3_isOK){
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }

                    }
                } else {
                    // A non-zero code or a failed request adds to the shared ERROR_NUM and retries
                    // the whole method.
                    if(!config_3_isOK){
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_3();
                        }
                    }
                }


            }

            @Override
            public void fail(HashMap errorMap) {
                if(!config_3_isOK){
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_3();
                    }
                }

            }
        });
    }

    /**
     * 初始化各种请求
     */
    private void initConfig() {
        // The coupon settings, config_4, config_5 and config_6 run alongside the counted configs
        // and never hold up navigation. Only config_1, config_2 and config_3 add to CONFIG_TIMES.
        checkIsShowYouhuiquan();
        getGoodsInfoLingQuanBg();
        config_1();
        config_2();
        config_3();
        config_4();
        config_5();//素材推荐底层配置
        config_6();//超级搜索底层配置加载
    }

    /**
     * 获取物品领取背景
     */
    private void getGoodsInfoLingQuanBg() {
        // The result is stored only in memory for this run.
        ConfigService.getInstance(WelComeActivity.this).user_applingquan(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                if (dataList != null) {
                    String data = String.valueOf(dataList.get("data"));
                    // Checking for null first keeps a missing value from becoming the literal text
                    // "null".
                    if(dataList.get("data") != null && !TextUtils.isEmpty(data)){
                        // The returned path is appended to a fixed host prefix.
                        AppApplication.GOODINFOLINGQUANBG = "https://www.app-host.example"+data;
                    }
                }
            }

            @Override
            public void fail(HashMap errorMap) {

            }
        });
    }


    /**
     * 保存是否显示优惠券
     */
    private void checkIsShowYouhuiquan() {
        // Saves whether coupons should be shown, as a boolean preference.
        ConfigService.getInstance(this).search_isyouhuiquan(new ServiceCallBack() {
            @Override
            public void success(HashMap dataList) {
                try {
                    // The data is parsed as an int. If it is missing or not a number, the
                    // exception is caught and the stored preference is left unchanged.
                    int isyouhuiquan= Integer.valueOf(String.valueOf(dataList.get("data")));
                    // Only the value 1 turns the flag on. Any other number turns it off.
                    if(isyouhuiquan==1){
                        SharedPreferencesUtils.put(WelComeActivity.this,"showyouhuiquan",true);
                    }else{
                        SharedPreferencesUtils.put(WelComeActivity.this,"showyouhuiquan",false);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap errorMap) {
            }
        });
    }

    /**
     * 延时1秒后计数一次
     */
    private void startTime() {
        // The timer's own increment is what makes navigation wait at least about one second after
        // the counted configs are loaded.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // If the sleep is interrupted, the catch skips both the increment and the
                    // message, and the count then stays short of 4.
                    Thread.sleep(1000);
                    CONFIG_TIMES.incrementAndGet();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * 获取realm列表并缓存
     */
    private void reqRealmList() {
        // Runs asynchronously, and nothing else in this class waits for the result.
        systemApi.getRealmList().enqueue(new ServerCallback<List<RealmListInfo>>() {
            @Override
            public void onResponse(boolean isSuccess, ServerResponse<List<RealmListInfo>> response) {
                // On failure, the previously stored realm list is kept.
                if(isSuccess){
                    String realmListJson = new Gson().toJson(response.getData());
                    // The list is stored as JSON text through SpUtil for later use.
                    SpUtil.setRealmList(realmListJson);
                    Log.d(TAG, "onResponse: realm list ====> " + realmListJson);
                }
            }
        });
    }

}
