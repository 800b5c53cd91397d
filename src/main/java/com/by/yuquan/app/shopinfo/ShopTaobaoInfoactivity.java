/*
 * Shows one product's detail page and drives the buy, share and favourite actions for it. The
 * starting item map comes either from the launching intent or, when opened from a notification,
 * from an OrderApi request. initGoodsData then sends several GoodService requests whose callbacks
 * post numbered messages to one main-thread Handler. The Handler writes results into the shared
 * link fields and the view, and hands review, shop, description and recommendation data to the
 * three embedded fragments. oauth_url, rid, coupon_url and commission_rate stay empty until
 * message 1 arrives; the buy, share and favourite paths branch on them.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.WelComeActivity;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.Theme;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.banner.Transformer;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.PackageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.OrderApi;
import com.by.yuquan.net.model.OrderDetailInfo;
import com.by.yuquan.net.model.ServerResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopTaobaoInfoactivity extends BaseActivity {

    /**
     * Intent extra keys written by navigation and read back in onCreate, initPreDetailData and
     * initData.
     */
    private static final String GOOD_ID = "good_id";
    private static final String TYPE = "type";
    private static final String IS_NOTIFICATION = "notification";

    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    /**
     * The three fragment fields are looked up in initView and stay null before it runs, so callers
     * check them for null first.
     */
    public ShopTaoBaoCommentFragment shopcommentfragment_layout;
    public ShopDetailsFragment shopdetailsfragment_layout;
    public ShopTuijianFrafment shoptuijianfrafment_layout;
    //	shops_down_layout
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    //	superTitleLayout
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    //	shopinfo_banner
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    //	baobei_content
    @BindView(R.id.baobei_content)
    public LinearLayout baobei_content;
    //	shopinfo_jiage_x
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    //	shopinfo_jiage_y
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    //	yujishouyi
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    //	ongetyhqlayout
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    //	shopinfo_yhq_num
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    //	coupon_at_time
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    //	description
    @BindView(R.id.description)
    public TextView description;
    // share_zhuan
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    //zigou_zhuan
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;

    // goodName
    @BindView(R.id.goodName)
    public TextView goodName;
    // quanhou
    @BindView(R.id.quanhou)
    public TextView quanhou;
    //	zaisheng
    @BindView(R.id.zaisheng)
    public TextView zaisheng;
    //back_icon
    @BindView(R.id.back_icon)
    public ImageView back_icon;
    //	gotoTop_btn
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;

    //	yugushouyi_layout
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    //	shegnjiyunyingshang
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    //	volume
    @BindView(R.id.volume)
    public TextView volume;

    //_colletion_txt
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    //_colletion_img
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;

    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;

    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;

    @BindView(R.id.iv_go_home)
    public ImageView ivGoHome;
    @BindView(R.id.tv_go_home)
    public TextView tvGoHome;

    private String TAG = "ShopTaobaoInfoactivity";
    private ArrayList<String> banner_top_images = new ArrayList<String>();
    private ArrayList<String> banner_top_titles = new ArrayList<String>();
    /**
     * True only while onTabSelected runs its scroll, so the scroll listener does not re-sync the
     * tab indicator during a tab-driven scroll.
     */
    private boolean isClickSmoot = false;
    /**
     * Item map for the current product. When opened from a notification it is a Gson round trip of
     * the server reply; otherwise it is the "good" intent extra. Gson turns JSON numbers into
     * Double here, so a type of 11 reads as "11.0".
     */
    private HashMap goodInfo;
    private Handler handler;
    /**
     * These four are filled from message 1. Each is String.valueOf of a map entry, so a missing
     * key becomes the text "null", which is why later checks test for both empty and "null".
     */
    private String oauth_url = "";
    private String rid = "";
    private String coupon_url = "";//优惠券地址
    private String commission_rate = "";
    private String shopurl = "";
    /**
     * Holds the most recent map passed to initGoodsDataView. After message 1 that is the server
     * detail map, and it is what shareOnClick passes to ShareActivity.
     */
    private HashMap shareGoods;
    private OrderApi orderApi;
    /**
     * Read from the intent in onCreate before initPreDetailData runs, because that method and both
     * back/home handlers branch on it.
     */
    private boolean isNotification = false;

    /**
     * The OrderApi client is created at construction, so it is ready before onCreate's
     * notification path needs it.
     */
    public ShopTaobaoInfoactivity() {
        super();
        orderApi = ApiUtil.getApi(OrderApi.class);
    }

    /**
     * type 商品类型
     * id   商品id
     */
    public static void navigation(Context context, int type, String id, boolean isNotification) {
        // Both extras must match the keys read in initPreDetailData. For a notification launch,
        // the second setFlags replaces the first, so the intent ends with NEW_TASK plus CLEAR_TOP.
        // A notification context has no activity task, which is why NEW_TASK is needed.
        Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(GOOD_ID, id);
        intent.putExtra(IS_NOTIFICATION, isNotification);
        if (isNotification) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * The scroll listener is attached only on API 23+, so on older devices the header never
     * changes and the tab indicator does not follow scrolling. initHandler must run before
     * initPreDetailData, because the network callbacks started from there post to handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopinfoactivity_layout);
        unbinder = ButterKnife.bind(this);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener();
        }
        try {
            initHandler();
        } catch (Exception e) {
        }
        isNotification = getIntent().getBooleanExtra(IS_NOTIFICATION, false);
        initPreDetailData();
    }

    private void initHandler() throws Exception {
        // The Handler is created on the main thread in onCreate, so every callback below runs on
        // the UI thread even when a GoodService reply arrives elsewhere. Returning false lets the
        // Handler's own default handling run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    HashMap dataMap = null;
                    switch (msg.what) {
                        // Message 0 carries the getGoodsDetailFromId result and is ignored here.
                        case 0:
                            break;
                        // Message 1 is the goods-info reply. It stores the link fields, redraws
                        // prices from the server map, and passes the platform type and origin_id
                        // to the comment fragment. collentionGoods runs last because it returns
                        // early until commission_rate has just been set. With "2" it only queries
                        // the favourite state.
                        case 1:
                            dataMap = (HashMap) msg.obj;
                            oauth_url = String.valueOf(dataMap.get("oauth_url"));
                            rid = String.valueOf(dataMap.get("rid"));
                            coupon_url = String.valueOf(dataMap.get("coupon_url"));
                            commission_rate = String.valueOf(dataMap.get("commission_rate"));
                            Log.i("---", "oauth_url==========" + oauth_url);
                            if (TextUtils.isEmpty(oauth_url) || "null".equals(oauth_url)) {
                                ongetyhqlayout.setVisibility(View.GONE);
                            }
                            initGoodsDataView(dataMap);
                            if (shopcommentfragment_layout != null) {
                                // type arrives as a Double string such as "12.0", so it is parsed
                                // as double and truncated, giving 12.
                                shopcommentfragment_layout.initShopLogo(Double.valueOf(String.valueOf(dataMap.get("type"))).intValue());
                                shopcommentfragment_layout.setOrigin_id(String.valueOf(dataMap.get("origin_id")));
                            }
                            collentionGoods("2");
                            break;
                        case 2:
                            // Message 2 is the favourite-call reply. A missing or non-integer
                            // collectStatus (for example "1.0") leaves 0, which shows the
                            // not-collected label and icon.
                            dataMap = (HashMap) msg.obj;
                            int collectStatus = 0;
                            try {
                                collectStatus = Integer.valueOf(String.valueOf(dataMap.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            if (collectStatus == 1) {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("已收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                }
                            } else {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                }
                            }
                            break;
                        case 4:
                            // 获取链接信息
                            dataMap = (HashMap) msg.obj;
                            initGoodsDataFormUrl(dataMap);
                            break;
                        // Case 5 has no break, so after the shop info is applied the same message
                        // object also goes through the review parsing in case 6. initShopInfoData
                        // only reassigns its own parameter, so case 6 still receives the original
                        // map.
                        case 5:
                            // 获取店家的信息，随后同样交给评价处理
                            dataMap = (HashMap) msg.obj;
                            initShopInfoData(dataMap);
                        case 6:
                            // 获取商品评价的信息
                            dataMap = (HashMap) msg.obj;
                            initGoodPlInfoData(dataMap);
                            break;
                        // Message 7 takes data.wdescContent from the goods-page reply. Any missing
                        // level throws and is caught by the outer handler.
                        case 7:
                            // 获取详情的信息
                            if (shopdetailsfragment_layout != null) {
                                dataMap = (HashMap) msg.obj;
                                dataMap = (HashMap) dataMap.get("data");
                                dataMap = (HashMap) dataMap.get("wdescContent");
                                shopdetailsfragment_layout.initDataForUrl(dataMap);
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Every cast or null error from any message lands here and is only logged, so
                    // a bad reply leaves the page showing whatever was drawn before.
                    Log.e(TAG, "----数据异步异常加载-----------");
                }
                return false;
            }
        });
    }

    /**
     * In the notification path goodInfo stays null until the reply arrives. onResume's
     * initGoodsData call therefore does nothing at first, and this callback runs initData and
     * initGoodsData itself. The Gson toJson/fromJson round trip turns the typed OrderDetailInfo
     * into the same untyped HashMap shape the intent path supplies.
     */
    private void initPreDetailData() {
        if (isNotification) {
            int type = getIntent().getIntExtra(TYPE, 1);
            String id = getIntent().getStringExtra(GOOD_ID);
            orderApi.getGoodsInfo(type, id)
                    .enqueue(new ServerCallback<OrderDetailInfo>(this) {
                        @Override
                        public void onResponse(boolean success,
                                               ServerResponse<OrderDetailInfo> response) {
                            if (success) {
                                Gson gson = new Gson();
                                String jsonStr = gson.toJson(response.getData());
                                goodInfo = gson.fromJson(jsonStr, HashMap.class);
                                initData();
                                initGoodsData();
                            }
                        }
                    });
        } else {
            // In the normal path only the view is built here. The network loading happens when
            // onResume calls initGoodsData.
            initData();
        }
    }

    /**
     * initTab and initView must run before initGoodsDataView because they create the tabs,
     * fragments and listeners that later messages use. initTab adds tabs without clearing them, so
     * this method is meant to run once per activity.
     */
    private void initData() {
        if (!isNotification) {
            goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        }
        initTab();
        initView();
        initGoodsDataView(goodInfo);
        if (goodInfo != null) {
            volume.setText(goodInfo.get("volume") + "人已购买");
        }
    }

    /**
     * The review payload's data.rate map goes to the comment fragment. A null map or any missing
     * level marks the review section as unavailable instead.
     */
    private void initGoodPlInfoData(HashMap dataMap) {
        try {
            if (dataMap != null) {
                dataMap = (HashMap) dataMap.get("data");
                HashMap plInfoMap = (HashMap) dataMap.get("rate");
                shopcommentfragment_layout.initPlDataFormUrl(plInfoMap);
            } else {
                shopcommentfragment_layout.setPlDetail(false);
            }
        } catch (Exception e) {
            shopcommentfragment_layout.setPlDetail(false);
        }
    }

    /**
     * Reads data.seller. A non-empty shopName shows the shop block filled from that map;
     * otherwise, or on any parse error, the shop block is hidden.
     */
    private void initShopInfoData(HashMap dataMap) {
        if (shopcommentfragment_layout != null) {
            try {
                if (dataMap != null) {
                    dataMap = (HashMap) dataMap.get("data");
                    HashMap shopInfoMap = (HashMap) dataMap.get("seller");
                    String shopTitle = String.valueOf(shopInfoMap.get("shopName"));
                    shopurl = String.valueOf(shopInfoMap.get("taoShopUrl"));
                    if (shopcommentfragment_layout != null) {
                        shopcommentfragment_layout.setShopUrl("http://" + shopurl);
                    }
                    if (!TextUtils.isEmpty(shopTitle)) {
                        shopcommentfragment_layout.setDpDetail(true);
                        shopcommentfragment_layout.initDpData_fromUrl(shopInfoMap);
                    } else {
                        shopcommentfragment_layout.setDpDetail(false);
                    }

                } else {
                    shopcommentfragment_layout.setDpDetail(false);
                }
            } catch (Exception e) {
                shopcommentfragment_layout.setDpDetail(false);
            }
        }
    }

    /**
     * Fills prices, coupon, commission and title from the given map, and records it in shareGoods.
     * Type codes 11, 12, 21 and 31 each pick a platform logo, and any other code falls back to the
     * type-11 logo. The description is read from goodInfo, not from dataMap.
     */
    private void initGoodsDataView(HashMap dataMap) {
        shareGoods = dataMap;
        int type = Double.valueOf(String.valueOf(dataMap.get("type"))).intValue();
        switch (type) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        String jiage_x = "￥" + dataMap.get("coupon_price");
        shopinfo_jiage_x.setText(jiage_x);
        String jiageYStr = String.valueOf(dataMap.get("zk_final_price"));
        // The original price is trimmed by RemoveZero, so "99.00" shows as "￥99". The coupon price
        // above is shown as received.
        String jiage_y = "￥" + RemoveZero(jiageYStr);
        shopinfo_jiage_y.setText(jiage_y);
        // 原价格中间是加线
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        String commission_money = String.valueOf(dataMap.get("commission_money"));
        String yujishouyiStr = "预估收益￥" + commission_money;
        yujishouyi.setText(yujishouyiStr);
        // 优惠券
        String coupon_money = String.valueOf(dataMap.get("coupon_money"));
        // Gson yields 0 as the Double text "0.0", and a plain string yields "0", so both spellings
        // hide the coupon block.
        if ("0.0".equals(coupon_money) || "0".equals(coupon_money)) {
            ongetyhqlayout.setVisibility(View.GONE);
        } else {
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(coupon_money);

        String at_time = "使用期限：" + dataMap.get("coupon_start_at") + "至" + dataMap.get("coupon_end_at");
        coupon_at_time.setText(at_time);
        String des = String.valueOf(goodInfo.get("description"));
        if (TextUtils.isEmpty(des) || "null".equals(des)) {
            description.setText(Html.fromHtml("暂无商品描述"));
        } else {
            description.setText(Html.fromHtml(des));
        }
        //升级赚
        String levelName = String.valueOf(dataMap.get("level_name"));
        shengjizhuan.setText("现在升级" + levelName + "，最高获得" + dataMap.get("level_commission_money") + "佣金");
        // 分享赚
        share_zhuan.setText("分享赚￥" + dataMap.get("commission_money"));
        // 商品标题
        goodName.setText(String.valueOf(dataMap.get("title")));
        // A long press copies the title text as plain text to the system clipboard and shows a
        // toast. Returning false lets other long-click handling continue.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String txt = String.valueOf(goodName.getText());
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", txt));
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // 券后价
        quanhou.setText("券后￥" + dataMap.get("coupon_price"));
        zaisheng.setText("再省￥" + dataMap.get("commission_money"));

        String levelMoneyStr = String.valueOf(dataMap.get("level_commission_money"));
        String zigouStr = String.valueOf(dataMap.get("commission_money"));
        double _a = 0;
        try {
            _a = Double.valueOf(levelMoneyStr);
        } catch (Exception e) {
        }

        // The upgrade row is hidden in three cases: the level commission equals the buyer's own
        // commission, it parses to 0 or fails to parse (since _a stays 0), or there is no level
        // name. For example, "5.2" against "3.1" with a level name shows the row.
        if (levelMoneyStr.equals(zigouStr) || _a == 0 || TextUtils.isEmpty(levelName)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trims trailing zeros from a price string. Traces: "12.00" becomes "12", "12.50" becomes
     * "12.5", "12.0" becomes "12." and then "12", "12.5" stays as is, and "120" stays because it
     * has no dot.
     */
    public String RemoveZero(String astr) {
        String desittt = astr;

        String suffor = ".00";
        if (astr.endsWith(suffor)) {
            desittt = astr.replace(suffor, "");
        } else {
            suffor = ".";
            if (astr.contains(suffor)) {
                if (astr.endsWith("0")) {
                    desittt = astr.substring(0, astr.length() - 1);
                    if (desittt.endsWith(suffor)) {
                        desittt = desittt.substring(0, desittt.length() - 1);
                    }
                }
            }
        }
        return desittt;
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the upgrade page through the app's route dispatcher, using a route path and a
        // label instead of an explicit activity class.
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    // 点击分享
    @OnClick(R.id.share_btn)
    public void shareOnClick() {
        // Without a stored TOKEN the user goes to login. Until rid is known (empty or "null"
        // before message 1), sharing opens the authorization page at oauth_url instead of
        // ShareActivity.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            // 分享操作
            if (TextUtils.isEmpty(rid) || "null".equals(rid)) {
                Intent intent = new Intent(this, AutoTitleWebViewActiuvity.class);
                intent.putExtra("url", oauth_url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("obj", shareGoods);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }


    private void initView() {
        // Slides the bottom bar up from one screen height below its current translation to where
        // it sits, over 500 ms.
        Animation animation = new TranslateAnimation(0, 0, ScreenTools.instance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        animation.setDuration(500);
        shops_down_layout.startAnimation(animation);
        shops_down_layout.setVisibility(View.VISIBLE);

        Theme.setThemeColor(yugushouyi_layout, Theme.TYPE_ACCENT);
        Theme.setThemeColor(shegnjiyunyingshang, Theme.TYPE_ACCENT);

        // The fragments are declared in the layout, so they can be found only after setContentView
        // in onCreate.
        shopcommentfragment_layout = (ShopTaoBaoCommentFragment) getSupportFragmentManager().findFragmentById(R.id.shopcommentfragment_layout);
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);

        // This replaces the click listener ButterKnife bound for purchase_btn, so taps now go
        // through onClick, which also calls startApp.
        purchase_btn.setOnClickListener(this);
        Theme.setThemeColor(purchase_btn, Theme.TYPE_BUTTON);

        gotoTop_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // fullScroll treats any direction other than FOCUS_DOWN as up, so passing 0
                // scrolls to the top.
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // Loads the configured coupon background with the memory cache skipped and applies it only
        // when a drawable is delivered to onResourceReady.
        Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG).skipMemoryCache(true).error(R.drawable.shopinfo_yhq).fallback(R.drawable.shopinfo_yhq).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ongetyhqlayout.setBackground(resource);
            }
        });

    }

    /**
     * Starts up to three page fetches from the URLs in message 4: reviews (reposted as message 6),
     * the goods page (message 7) and shop info (message 5). A missing key still yields the text
     * "null", which passes the isEmpty checks.
     */
    private void initGoodsDataFormUrl(HashMap dataMap) {
        if (dataMap != null) {
            String rateUrl = String.valueOf(dataMap.get("rateUrl"));
            String goodsUrl = String.valueOf(dataMap.get("goodsUrl"));
            String shopInfoUrl = String.valueOf(dataMap.get("shopInfoUrl"));

            if (!TextUtils.isEmpty(rateUrl)) {
                GoodService.getInstance(this).getInfoFromUrlToString(rateUrl, new ServiceCallBack() {

                    @Override
                    public void success(HashMap dataMap) {
                        String jsonString = String.valueOf(dataMap.get("data"));
                        // The review reply is cut by dropping its first 11 characters and its last
                        // one before JSON parsing. For a 20-character reply, _a is 19 and
                        // substring(11, 19) keeps 8 characters. Anything shorter than 12
                        // characters becomes empty.
                        int _a = jsonString.length() - 1;
                        jsonString = _a >= 11 ? jsonString.substring(11, _a) : "";
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                dataMap = (HashMap) JsonUtils.stringToJsonObject(jsonString);
                                Message message = new Message();
                                message.what = 6;
                                message.obj = dataMap;
                                handler.sendMessage(message);
                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setPlDetail(true);
                                }
                            } catch (Exception e) {
                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setPlDetail(false);
                                }
                            }
                        } else {
                            if (shopcommentfragment_layout != null) {
                                shopcommentfragment_layout.setPlDetail(false);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap dataMap) {
                        shopcommentfragment_layout.setPlDetail(false);
                    }
                });
            }

            if (!TextUtils.isEmpty(goodsUrl)) {
                GoodService.getInstance(this).getInfoFromUrlToString(goodsUrl, new ServiceCallBack() {
                    @Override
                    public void success(HashMap data) {
                        Log.i(TAG, "---------------" + data.get("data").toString());
                        // A successful goods-page reply is parsed and posted as message 7. An
                        // empty body hides the shop block in the comment fragment.
                        if (!TextUtils.isEmpty(String.valueOf(data.get("data")))) {
                            data = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(data.get("data")));
                            Message message = new Message();
                            message.what = 7;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            if (shopcommentfragment_layout != null) {
                                shopcommentfragment_layout.setDpDetail(false);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap data) {
                    }
                });
            }

            if (!TextUtils.isEmpty(shopInfoUrl)) {
                GoodService.getInstance(this).getInfoFromUrlToString(shopInfoUrl, new ServiceCallBack() {

                    @Override
                    public void success(HashMap data) {
                        // A shop-info reply is posted as message 5. An empty body or a failure
                        // hides the details fragment's title bar, if it exists.
                        if (!TextUtils.isEmpty(String.valueOf(data.get("data")))) {
                            data = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(data.get("data")));
                            Message message = new Message();
                            message.what = 5;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                                shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap data) {
                        if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null) {
                            shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Runs on every onResume and again after a notification fetch, so each return to the screen
     * repeats all these requests and resets the banner. The gallery uses small_images; if that
     * list is missing or empty, the thumb URL with "_300x300" replaced by "_600x600" is used
     * instead.
     */
    private void initGoodsData() {
        if (goodInfo != null) {
            Log.i(TAG, "---------initGoodsData--------");
            // 获取商品信息
            ArrayList ass = new ArrayList();
            try {
                ass.addAll((ArrayList) goodInfo.get("small_images"));
            } catch (Exception e) {
            }
            if (ass.size() == 0) {
                String zhutuUrl = String.valueOf(goodInfo.get("thumb"));
                zhutuUrl = zhutuUrl.replaceAll("_300x300", "_600x600");
                ass.add(zhutuUrl);
            }
            initBarnerData(ass);
            String gid = "";
            try {
                gid = String.valueOf(goodInfo.get("origin_id"));
            } catch (Exception e) {
            }
            // Without an origin id no request can be made, so the user is told and the screen
            // closes.
            if (TextUtils.isEmpty(gid)) {
                Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                GoodService.getInstance(this).getGoodsDetailFromId(gid, new ServiceCallBack() {

                    @Override
                    public void success(HashMap map) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = map.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                });

                // The goods-info reply becomes message 1, which fills the link fields the buy,
                // share and favourite actions rely on.
                GoodService.getInstance(this).getGoodsInfoFromId(gid, new ServiceCallBack() {

                    @Override
                    public void success(HashMap map) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = map.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });

                // The shop title comes from goodInfo.shop.title. If it is missing, "" is sent, or
                // "null" if the key exists without a title.
                String shopName = "";
                try {
                    HashMap shopMap = (HashMap) goodInfo.get("shop");
                    shopName = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {
                }
                // This URL-info reply becomes message 4, which fans out into the review,
                // goods-page and shop-info fetches.
                GoodService.getInstance(this).getTaobaoGoodsDetailUrlInfo(gid, shopName, new ServiceCallBack() {

                    @Override
                    public void success(HashMap map) {
                        HashMap dataMap = (HashMap) map.get("data");
                        Message message = new Message();
                        message.what = 4;
                        message.obj = dataMap;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
                // The recommendation fragment loads its own list from the same origin id.
                if (shoptuijianfrafment_layout != null) {
                    shoptuijianfrafment_layout.initData(gid);
                }
            }
        }
    }

    // 收藏功能
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        // 判断token值是为有
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        // Tapping favourite needs a stored TOKEN; otherwise the login screen opens.
        if (TextUtils.isEmpty(token)) {
            // 跳到登录页面
            Intent intent = new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            collentionGoods("1");
        }
    }

    /*
     * type 1 from click 2 from init
     * */
    private void collentionGoods(String type) {
        // Does nothing until message 1 has set commission_rate. The server reply then comes back
        // as message 2 to redraw the favourite state.
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        String origin_id = String.valueOf(goodInfo.get("origin_id"));
        String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
        String thumb = String.valueOf(goodInfo.get("thumb"));
        String volume = "";

        // volume must be an integer string. A Gson Double such as "120.0" fails Integer.valueOf,
        // so sales_num is tried next and then "0".
        try {
            volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
        } catch (Exception e) {
            try {
                volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
            } catch (Exception e1) {
                volume = "0";
            }

        }
        String coupon_click_url = coupon_url;
        String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
        if (TextUtils.isEmpty(coupon_price) || "null".equals(coupon_price)) {
            coupon_price = "0";
        }
        String origin_price = String.valueOf(goodInfo.get("origin_price"));
        if (TextUtils.isEmpty(origin_price) || "null".equals(origin_price)) {
            origin_price = "0";
        }
        String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
        if (TextUtils.isEmpty(level_commission_money) || "null".equals(level_commission_money)) {
            level_commission_money = "0";
        }
        String commission_money = String.valueOf(goodInfo.get("commission_money"));
        if (TextUtils.isEmpty(commission_money) || "null".equals(commission_money)) {
            commission_money = "0";
        }

        String titleName = String.valueOf(goodInfo.get("title"));
        // The platform type defaults to 11 when goodInfo.type is missing or not numeric. Otherwise
        // "12.0" becomes 12.
        int type_a = 11;
        try {
            type_a = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
        } catch (Exception e) {
            Log.e(TAG, "=============");
        }
        // The arguments are positional, so their order must match GoodService.collection exactly.
        // Missing price and commission values have already been replaced by "0".
        GoodService.getInstance(this).collection(origin_id, commission_rate, type, coupon_money, thumb, volume, coupon_click_url, coupon_price, origin_price, level_commission_money, commission_money, titleName, String.valueOf(type_a), new ServiceCallBack() {
            @Override
            public void success(HashMap dataMap) {
                if (dataMap.get("data") != null) {
                    Message message = new Message();
                    message.obj = dataMap.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap dataMap) {
            }
        });
    }


    /**
     * One empty title is added for each image so that the title list and image list keep the same
     * length.
     */
    private void initBarnerData(ArrayList al) {
        banner_top_images.clear();
        banner_top_titles.clear();

        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                banner_top_images.add(String.valueOf(al.get(i)));
                banner_top_titles.add("");
            }
        }

        if (shopinfo_banner == null)
            return;
        // The banner is sized to a square whose side is the screen width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);
        // 设置样式
        shopinfo_banner.setBannerStyle(2);
        // 设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        shopinfo_banner.setImages(banner_top_images);
        // 设置banner动画效果
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        // 设置标题集合（当banner样式有显示title时）
        shopinfo_banner.setBannerTitles(banner_top_titles);
        // 设置自动轮播
        shopinfo_banner.isAutoPlay(false);
        // 设置轮播时间
        shopinfo_banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        shopinfo_banner.setIndicatorGravity(7);
        shopinfo_banner.start();

    }

    /**
     * Tabs 0–3 map to the product section and to the comment, details and recommendation
     * fragments. Selecting a tab jumps the scroll view to that fragment view's Y inside its
     * parent.
     */
    private void initTab() {
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("评价"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 2);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), 3);

        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // scrollTo reports its scroll change to the listener during the call, so the flag
                // keeps the listener from re-selecting tabs in the middle of a tab-driven jump.
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        shopinfo_scrollView.fullScroll(View.FOCUS_UP);
                        break;
                    case 1:
                        shopinfo_scrollView.scrollTo(0, (int) shopcommentfragment_layout.getView().getY());
                        break;
                    case 2:
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        break;
                    case 3:
                        shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
                        break;

                    default:
                        break;
                }
                isClickSmoot = false;

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The activity itself is registered as purchase_btn's listener in initView, so this path
     * handles purchase taps after that call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.purchase_btn)
    public void purchase_btn() {
        startApp();
    }

    /**
     * Reloads the product on every resume. On the first notification launch goodInfo is still
     * null, so nothing happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGoodsData();

    }

    // 去购买
    @OnClick(R.id.yhq_btn)
    public void startApp() {
        // Without a stored TOKEN the user goes to login. Without rid, a dialog asks for channel
        // authorization and, on confirm, opens oauth_url.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(rid) || "null".equals(rid)) {
                String mes = "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。";
                new TaoBaoQuanDaoDialog(this, R.style.dialog, mes, new TaoBaoQuanDaoDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intent = new Intent(ShopTaobaoInfoactivity.this, AutoTitleWebViewActiuvity.class);
                            intent.putExtra("url", oauth_url);
                            startActivity(intent);
                        }
                    }
                }).setTitle("淘宝渠道认证").show();
            } else {
                boolean isIntallApp = PackageUtils.checkHasApp(ShopTaobaoInfoactivity.this, 1);
                if (isIntallApp) {
                    String playUrl = coupon_url;
                    if (playUrl.startsWith("https://")) {
                        playUrl = playUrl.replaceFirst("https://", "taobao://");
                    }
                    if (playUrl.startsWith("http://")) {
                        playUrl = playUrl.replaceFirst("http://", "taobao://");
                    }
                    if (playUrl.startsWith("tbopen://")) {
                        playUrl = playUrl.replaceFirst("tbopen://", "taobao://");
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(playUrl);
                    intent.setData(content_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // 未安装
                    Intent intent = new Intent(this, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", coupon_url);
                    startActivity(intent);
                }

            }

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setOnScrollChangeListener() {

        shopinfo_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once scrolled more than 5 px, the header turns white, shows the tabs and swaps
                // the back and home icons. Scrolling back to 5 px or less restores the transparent
                // header.
                if (scrollY > 5) {
                    superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    shopinfo_tablayout.setVisibility(View.VISIBLE);
                    back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);
                    ivGoHome.setVisibility(View.GONE);
                    tvGoHome.setVisibility(View.VISIBLE);
                } else {
                    superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
                    shopinfo_tablayout.setVisibility(View.GONE);
                    back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
                    ivGoHome.setVisibility(View.VISIBLE);
                    tvGoHome.setVisibility(View.GONE);
                }

                if (scrollY > 1000) {
                    gotoTop_btn.setVisibility(View.VISIBLE);
                } else {
                    gotoTop_btn.setVisibility(View.GONE);
                }
                // Fragments are checked from the bottom up, so the deepest one whose top is above
                // scrollY wins. Only the tab-3 branch calls select(), which also runs
                // onTabSelected and scrolls to that fragment. The other branches only move the
                // indicator with setScrollPosition.
                if (!isClickSmoot && shoptuijianfrafment_layout != null) {
                    // 设置指定选中框
                    if (scrollY > shoptuijianfrafment_layout.getView().getY()) {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 3) {
                            shopinfo_tablayout.getTabAt(3).select();
                            shopinfo_tablayout.setScrollPosition(3, 0, true);
                        }

                    } else if (scrollY > shopdetailsfragment_layout.getView().getY()) {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 2) {
                            shopinfo_tablayout.setScrollPosition(2, 0, true);
                        }

                    } else if (scrollY > shopcommentfragment_layout.getView().getY()) {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                            shopinfo_tablayout.setScrollPosition(1, 0, true);
                        }

                    } else {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                            shopinfo_tablayout.setScrollPosition(0, 0, true);
                        }
                    }
                }
            }
        });
    }


    @OnClick(R.id.back_btn)
    public void onBackClick() {
        // When the page was opened from a notification and the main tab screen never started, the
        // app launches its welcome screen before closing, so the user is not left without a home
        // screen.
        if (isNotification && !AppApplication.isStartMainTabActivity) {
            WelComeActivity.navigation(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Closes this page either way. A notification launch with no main screen goes through the
     * welcome screen. Otherwise the main tab activity opens with "gohome" set to "/home".
     */
    @OnClick(R.id.iv_go_home)
    public void gotoHome(View view) {
        if (isNotification && !AppApplication.isStartMainTabActivity) {
            WelComeActivity.navigation(this);
        } else {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
        }
        finish();
    }
}
