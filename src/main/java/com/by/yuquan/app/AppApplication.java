/*
 * Sets up the whole process when the application starts: the API token supplier, push
 * notifications, the image loader, the local database, the web kernel, location, the Kepler SDK,
 * crash capture, and analytics. The order is fixed in onCreate. The static instance is assigned
 * first because the token supplier passed to ApiUtil reads it. Static fields hold configuration
 * that screens share for the life of the process. A lifecycle callback keeps
 * isStartMainTabActivity in step with the main tab screen.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.TestinDataConfig;

import com.baidu.mapapi.SDKInitializer;
import com.by.yuquan.app.base.PreLoadX5Service;
import com.by.yuquan.app.base.baidu.service.LocationService;
import com.by.yuquan.app.greendao.DaoMaster;
import com.by.yuquan.app.greendao.DaoSession;
import com.by.yuquan.app.jpush.JPushAlias;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.exception.GlobalCrashCapture;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.net.ApiUtil;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 前台base
 */

public class AppApplication extends Application {
    private static final String TAG = "AppApplication";

    /**
     * Assigned as the very first step of onCreate after super, and never cleared. Code that runs
     * before then, such as attachBaseContext, sees null.
     */
    public static AppApplication instance;

    /**
     * These static holders are not assigned in this class. They start out null (the ints start at
     * 0) and persist until the process dies, so readers must handle the null case.
     */
    public static List SUPER_CONFIG_TOP;
    public static List HOMEN_CONTENT;//m和native数据
    public static List HOMEN_CHILD_CONTENT;//m和native item数据
    public static HashMap HOME_SLIDES_DATA;//首页轮播图
    public static HashMap SUPERSEARCH_DATA;//超级搜索数据
    public static HashMap MATERIAL_TOP_DATA;//顶部图片文字导航
    public static HashMap FOOTERDATA;
    public static ArrayList MYSELFTCONFIG;
    public static HashMap INVITATIONINFO;//防封图
    public static String OAUTHURL = "";//授权跳转url
    public static String GOODINFOLINGQUANBG = "";//内页领券背景图: 销售
    public static String APPID = "158";
    public static int ISMALLSHOP;
    public static int ISMALLUNDERSHOP;
    public static HashMap THEME;
    /**
     * Set true on every resume of MainTabAcitivity and false only when it is destroyed. It
     * therefore stays true while that screen is paused or stopped in the back stack.
     */
    public static boolean isStartMainTabActivity;//首页是否存在
    public static final String QQ_APP_ID = "";
    public static final String WEIBO_APP_ID = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String kpl_appKey = "YOUR_KEPLER_APP_KEY";
    public static final String kpl_keySecret = "YOUR_KEPLER_KEY_SECRET";
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper dbHelper;

    public static final long TIME_INTERVAL = 1000;//时间由两次点击的间隔

    //百度定位相关
    public LocationService locationService;
    /**
     * Obtained in initBaiDuLocation alongside locationService. It is null if anything reads it
     * before onCreate reaches that step.
     */
    public Vibrator mVibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initServerApi. The token lambda registered there reads instance when it
        // runs.
        instance = this;
        //初始化网络请求
        initServerApi();
        initJPush();//注册极光广播

        initImageLoader();
        // A database setup failure is only logged. Startup continues, and later database use must
        // cope with that.
        try {
            DbManager.getInstance(getApplicationContext());
        } catch (Exception e) {
            Log.i("ERROR", "数据库初始化失败");
        }
        initX5();// 启动 TBS 内核优化

        initBaiDuLocation();//初始化百度定位

        initKaipule();//开普勒初始化

        // Installed after the SDKs above, so a crash thrown while they initialise is not captured
        // by it.
        GlobalCrashCapture.instance().init(this);

        // Testin 崩溃与日志采集
        testingConfig();

        uMengConfig();

        // Registered last. Activities are only created after Application.onCreate returns, so no
        // resume is missed.
        registerActivityLifeCycle();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate. Classes in secondary dex files are then
        // loadable by the time any initialisation touches them.
        MultiDex.install(this);
    }

    private void uMengConfig() {
        UMConfigure.setLogEnabled(false);
        // Arguments are the app key, the channel name, the device type, and a push secret passed
        // as null. Logging is off here, matching the push SDK's debug mode.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "taojinghui", UMConfigure.DEVICE_TYPE_PHONE, null);

        // 页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

    }

    private void testingConfig() {
        TestinDataConfig config = new TestinDataConfig();
        // Turns on collection of crashes, ANRs, logcat output, and user steps before the SDK is
        // initialised with this config.
        config.collectCrash(true).collectANR(true).collectLogCat(true).collectUserSteps(true);
        TestinDataApi.init(this, "YOUR_TESTIN_APP_KEY", config);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        // The push client is initialised before the notification builder and alias are applied,
        // since both are set on the initialised interface.
        JPushInterface.init(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.logo;//此处配置通知栏小图标
        // Combined with the default sound, vibration, and light flags, a delivered notification
        // alerts the user and disappears once tapped.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、以及呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);//默认设置

        JPushInterface.getRegistrationID(this);
        // The push channel is the package name, so each build package reports under its own
        // channel.
        JPushInterface.setChannel(this, this.getPackageName());

        JPushAlias.setJPushAlias(this);
    }

    // 内存泄漏检测
    private void initLeakCanary() {

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    private void initBaiDuLocation() {
        /***
         * 初始化定位sdk，建议在Application中创建
         */

        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        // Given the application context rather than an activity, so the map SDK holds nothing with
        // a shorter lifetime.
        SDKInitializer.initialize(getApplicationContext());
    }


    /**
     * 初始图片加载引擎配置
     */
    private void initImageLoader() {
        // UIL
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        // Three loader threads serve requests in LIFO order, so the most recently requested image
        // is fetched first, as in a scrolling list. The disk cache is limited to 50 MB and 100
        // files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs() // Remove for releasebuild
                .build();

        // The shared ImageLoader must be initialised before any display call; the library rejects
        // use of an uninitialised loader.
        ImageLoader.getInstance().init(config);

    }


    /**
     * 初始化x5内核
     */
    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        // Enables the web kernel's speedy class loader setting before the preload service is
        // started.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        Intent intent = new Intent(this, PreLoadX5Service.class);
        // Starts PreLoadX5Service, which keeps work off the first screen that shows a web page.
        startService(intent);
    }

    private void initJPushYY() {
    }

    /**
     * 服务网络设置
     */
    private void initServerApi() {
        // The supplier reads the stored TOKEN each time it is invoked, not once here, so a token
        // saved after login is returned. With nothing stored it yields the empty string.
        ApiUtil.init(() -> String.valueOf(SharedPreferencesUtils.get(instance, "TOKEN", "")),
                (code, token) -> {
                }, true);

    }

    /**
     * SDK初始化
     */
    private void initKaipule() {
        // Initialisation is asynchronous and its result is only logged. A failure does not stop
        // startup, but Kepler features may not work afterwards.
        KeplerApiManager.asyncInitSdk(this, kpl_appKey, kpl_keySecret,
                new AsyncInitListener() {

                    /**
                     * 如果授权失败,会回调该函数
                     */
                    @Override
                    public void onFailure() {

                        //会员进行授权失败，可能无法进行购买
                        Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                    }

                    @Override
                    public void onSuccess() {
                        //授权成功后，会回调该函数
                        Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");

                    }
                });

    }


    private void registerActivityLifeCycle() {
        // 注册监听每个activity的生命周期,记录首页是否存在
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // instanceof also matches subclasses of MainTabAcitivity, so they update the flag
                // too.
                if (activity instanceof MainTabAcitivity) {
                    isStartMainTabActivity = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                if (activity instanceof MainTabAcitivity) {
                    isStartMainTabActivity = false;
                }
            }
        });
    }

}
