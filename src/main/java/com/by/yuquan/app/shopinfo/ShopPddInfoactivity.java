/*
 * Shows one product's detail page: an image carousel, prices, coupon, commission, shop scores and
 * a details fragment, with actions to buy through the coupon link, share, collect, upgrade and go
 * home. The product map arrives either as the "good" intent extra or, when opened from a
 * notification, from a goods-info request that is converted to a map. That map fills the views
 * first, and its "origin_id" then drives a second detail request. That request's data is passed
 * through the main-thread handler to redraw the views and to query the collect status. On API 23
 * and up, a scroll listener keeps the title bar, the top button and the selected tab in step with
 * the scroll offset.
 */
package com.by.yuquan.app.shopinfo;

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
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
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

/**
 * Reads its inputs from intent extras under the public keys below. Most views are bound by
 * ButterKnife in onCreate, so they must not be touched before bind runs.
 */
public class ShopPddInfoactivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent keys used by navigation and read back in initPreDetailData; the "good" extra used in
     * initData is a separate key read directly.
     */
    public static final String GOOD_ID = "good_id";
    public static final String TYPE = "type";
    private static final String IS_NOTIFICATION = "notification";
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;

    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.zaisheng)
    public TextView zaisheng;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.quanhou)
    public TextView quanhou;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    /**
     * Not bound by ButterKnife: initView looks the fragment up by id, and the code null-checks it
     * before each use because it may be absent.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.tv_go_home)
    public TextView tvGoHome;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang; //升级运营商
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.iv_go_home)
    public ImageView ivGoHome;
    private String TAG = "ShopPddInfoactivity";
    private long mLastClickTime = 0;
    /**
     * Carousel lists are rebuilt on every initBarnerData call, and titles always match the images
     * in length.
     */
    private ArrayList<String> banner_top_images = new ArrayList();
    private ArrayList<String> banner_top_titles = new ArrayList();
    /**
     * Set true only while the tab listener performs its own scroll; the scroll listener skips tab
     * syncing while it is set.
     */
    private boolean isClickSmoot = false;
    /**
     * Both are filled with String.valueOf of map values, so a missing key becomes the text "null".
     * This is why every later check compares against "null" as well as empty.
     */
    private String coupon_url;
    private String commission_rate = "";
    /**
     * The map from the intent or the notification request; collentionGoods reads its fields, and
     * initGoodsData reads its "origin_id".
     */
    private HashMap goodInfo;
    /**
     * Whichever map initGoodsView last rendered, first the initial map and later the refreshed
     * detail map; it is handed to the share screen.
     */
    private HashMap shareGoods;
    /**
     * Created in onCreate on the main thread, so detail and collect results sent from service
     * callbacks are applied to views on that thread. what 0 carries detail data and what 2 carries
     * collect status.
     */
    private Handler handler;
    private String goodid = "";
    private OrderApi orderApi = ApiUtil.getApi(OrderApi.class);
    /**
     * True when launched from a notification; it changes how data is loaded and where back and
     * home lead.
     */
    private boolean isNotification = false;

    /**
     * Starts this screen with the product type, id and the notification flag. Callers outside the
     * notification path are expected to supply the "good" extra as well, since initData reads it.
     */
    public static void navigation(Context context, int type, String goodId, boolean isNotification) {
        Intent intent = new Intent(context, ShopPddInfoactivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(GOOD_ID, goodId);
        intent.putExtra(IS_NOTIFICATION, isNotification);
        // The second setFlags replaces the first, leaving NEW_TASK and CLEAR_TOP. NEW_TASK is
        // required by Android when starting an activity from a non-activity context.
        if (isNotification) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppddinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // setOnScrollChangeListener on a View exists only from API 23, so older devices get no
        // title or tab syncing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener();
        }
        // The handler must exist before any request can answer, so it is built before the data
        // load starts.
        try {
            initHandler();
        } catch (Exception e) {

        }
        // Must be read before initPreDetailData, which branches on it.
        isNotification = getIntent().getBooleanExtra(IS_NOTIFICATION, false);
        initPreDetailData();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Any other what value is ignored, and the callback returns false either way.
                    switch (msg.what) {
                        case 0:
                            // Refreshed detail data: redraw everything from it, then ask for the
                            // collect status with argument "2". That answer comes back as what 2.
                            HashMap goodData = (HashMap) msg.obj;
                            initGoodsView(goodData);
                            collentionGoods("2");
                            break;
                        case 2:
                            HashMap statusObj = (HashMap) msg.obj;
                            int collectStatus = 0;
                            try {
                                // Only a status that parses to the integer 1 means collected; a
                                // missing, non-integer or unparsable value falls back to 0 and
                                // shows the uncollected label and icon.
                                collectStatus = Integer.valueOf(String.valueOf(statusObj.get("collectStatus")));
                            } catch (Exception e) {
                                collectStatus = 0;
                            }
                            if (collectStatus != 1) {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                }
                            } else {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("已收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e("ShopPddInfoactivity", "----数据异步异常加载-----------");
                }
                return false;
            }
        });
    }

    /**
     * 推送拉起时，isNotification为true，预先请求商品详情数据
     */
    private void initPreDetailData() {
        // From a notification no product map was passed, so one is fetched by type (default 1) and
        // id. Only a successful response goes on to initData.
        if (isNotification) {
            int type = getIntent().getIntExtra(TYPE, 1);
            String id = getIntent().getStringExtra(GOOD_ID);
            orderApi.getGoodsInfo(type, id).enqueue(new ServerCallback<OrderDetailInfo>(this) {
                @Override
                public void onResponse(boolean success, ServerResponse<OrderDetailInfo> response) {
                    if (success) {
                        // A round trip through JSON turns the typed response into a HashMap, so
                        // the rest of the screen works on the same map shape as the intent extra.
                        Gson gson = new Gson();
                        String jsonDetail = gson.toJson(response.getData());
                        goodInfo = gson.fromJson(jsonDetail, HashMap.class);
                        initData();
                    }
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Order matters: tabs and view setup run before initGoodsView, because initView looks up the
     * details fragment that initGoodsView feeds images to.
     */
    private void initData() {
        // In the notification path goodInfo is already set by the pre-fetch and must not be
        // overwritten by the absent extra.
        if (!isNotification) {
            goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        }

        initTab();
        initView();
        if (goodInfo != null) {
            initGoodsView(goodInfo);
        }
        initGoodsData();
        if (goodInfo != null) {
            try {
                // String.valueOf turns a missing "volume" into "null", so the "sales_num" count is
                // used instead. This label is set only here, from the initial map, and not on
                // refresh.
                if (!TextUtils.isEmpty(String.valueOf(goodInfo.get("volume"))) && !"null".equals(String.valueOf(goodInfo.get("volume")))) {
                    volume.setText(goodInfo.get("volume") + "人已购买");
                } else {
                    volume.setText(goodInfo.get("sales_num") + "人已购买");
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Called once with the initial map and again with the refreshed detail map; each call
     * overwrites every field it touches. It also stores the coupon link and commission rate that
     * collentionGoods and startApp need.
     */
    private void initGoodsView(HashMap obj) {
        this.shareGoods = obj;
        coupon_url = String.valueOf(obj.get("coupon_url"));
        commission_rate = String.valueOf(obj.get("commission_rate"));
        ArrayList<String> images = new ArrayList<>();
        ArrayList small_images = new ArrayList<>();
        // Picks the carousel images by fallback: the "small_images" list first, then a single
        // "thumb", then a single "good_image". For example, an empty list with thumb "a.jpg"
        // yields one image.
        try {
            if (obj.get("small_images") != null) {
                small_images = (ArrayList) obj.get("small_images");
            }
        } catch (Exception e) {

        }
        if (small_images.size() == 0) {
            try {
                if (obj.get("thumb") != null) {
                    small_images.add(String.valueOf(obj.get("thumb")));
                }
            } catch (Exception e) {

            }
        }
        if (small_images.size() == 0) {
            try {
                if (obj.get("good_image") != null) {
                    small_images.add(String.valueOf(obj.get("good_image")));
                }
            } catch (Exception e) {

            }
        }
        // Each entry goes through String.valueOf, so non-string entries still give a string list.
        for (int i = 0; i < small_images.size(); i++) {
            images.add(String.valueOf(small_images.get(i)));
        }
        initBarnerData(images);

        //11:淘宝 12:天猫 21:京东 31:拼多多，其余按淘宝显示
        int type = Double.valueOf(String.valueOf(obj.get("type"))).intValue();
        // The numeric type arrives as a double (for example 31.0), which is why it is parsed
        // through Double and truncated. Codes 11, 12, 21 and 31 each pick their own icon for all
        // three logo views; any other code uses the same icons as 11.
        switch (type) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

        shopinfo_jiage_x.setText("￥" + obj.get("coupon_price"));
        shopinfo_jiage_y.setText("￥" + obj.get("zk_final_price"));
        // The strike-through marks the second price as the price before the coupon.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("预估收益￥" + obj.get("commission_money"));
        // A missing or unparsable coupon amount stays 0 and hides the coupon block. The number is
        // shown through String.valueOf of a double, so 5 displays as "5.0".
        double coupon_money = 0;
        try {
            coupon_money = Double.valueOf(String.valueOf(obj.get("coupon_money"))).doubleValue();
        } catch (Exception e) {

        }
        if (coupon_money == 0) {
            ongetyhqlayout.setVisibility(View.GONE);
        } else {
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(String.valueOf(coupon_money));
        coupon_at_time.setText("使用期限：" + obj.get("coupon_start_at") + "至" + obj.get("coupon_end_at"));
        String description = String.valueOf(obj.get("description"));
        // A missing description becomes "null" through String.valueOf and is hidden like an empty
        // one; otherwise it is rendered as HTML.
        if (TextUtils.isEmpty(description) || "null".equals(description)) {
            this.description.setVisibility(View.GONE);
        } else {
            this.description.setVisibility(View.VISIBLE);
            this.description.setText(Html.fromHtml(description));
        }
        String level_name = String.valueOf(obj.get("level_name"));

        shengjizhuan.setText("现在升级" + level_name + "，最高获得" + obj.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚￥" + obj.get("commission_money"));

        goodName.setText(String.valueOf(obj.get("title")));
        // Long-pressing the title copies it as plain text; returning false leaves the event
        // unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String data = String.valueOf(goodName.getText());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", data);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        // Shop name and the three scores are set only when a "shop" map exists, so a refresh
        // without one keeps the earlier values.
        java.util.Map shopMap = (java.util.Map) obj.get("shop");
        if (shopMap != null) {
            shopName.setText(String.valueOf(shopMap.get("name")));
            score_1.setText(String.valueOf(shopMap.get("desc")));
            score_2.setText(String.valueOf(shopMap.get("serv")));
            score_3.setText(String.valueOf(shopMap.get("lgst")));
        }

        // Feeds the same image list to the details fragment when it is present.
        if (shopdetailsfragment_layout != null) {
            shopdetailsfragment_layout.initData(images);
        }
        quanhou.setText("券后￥" + obj.get("coupon_price"));
        zaisheng.setText("再省￥" + obj.get("commission_money"));
        // The upgrade row appears only when the level commission text differs from the normal
        // commission text, parses to a nonzero number, and a level name exists. For example, "5.2"
        // against "3.1" with a level name shows it, while "3.1" against "3.1" hides it.
        String shareMon = String.valueOf(obj.get("level_commission_money"));
        String shengjiMon = String.valueOf(obj.get("commission_money"));

        double share_mon_double = 0;
        try {
            share_mon_double = Double.valueOf(shareMon).doubleValue();
        } catch (Exception e) {
            share_mon_double = 0;
        }
        if (!shareMon.equals(shengjiMon) && share_mon_double != 0 && !TextUtils.isEmpty(level_name) && !"null".equals(level_name)) {
            rl_shengji.setVisibility(View.VISIBLE);
        } else {
            rl_shengji.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the bottom bar up from one screen height below to its resting offset over 500 ms,
     * wires the buttons and theme colors, and loads the coupon background.
     */
    private void initView() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ScreenTools.instance(ShopPddInfoactivity.this).getScreenHeight(), shops_down_layout.getTranslationY());
        translateAnimation.setDuration(500);
        shops_down_layout.startAnimation(translateAnimation);
        shops_down_layout.setVisibility(View.VISIBLE);
        // Must run before initGoodsView so the fragment can receive images; it may still be null
        // if the layout has no such fragment.
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        purchase_btn.setOnClickListener(this);
        Theme.setThemeColor(purchase_btn, Theme.TYPE_BUTTON);
        Theme.setThemeColor(yugushouyi_layout, Theme.TYPE_ACCENT);
        Theme.setThemeColor(shegnjiyunyingshang, Theme.TYPE_ACCENT);

        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // The coupon background comes from a configured URL without the memory cache; a failed
        // load or a null URL uses the bundled drawable. The result is applied as a background, not
        // as an image.
        Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG)
                .skipMemoryCache(true)
                .error(R.drawable.shopinfo_yhq)
                .fallback(R.drawable.shopinfo_yhq)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        ongetyhqlayout.setBackground(drawable);
                    }
                });
    }

    /**
     * Requests full detail for the initial map's "origin_id" and hands the "data" part to the
     * handler as what 0. Nothing happens when there is no initial map, and a failure is ignored.
     */
    private void initGoodsData() {
        if (goodInfo != null) {
            goodid = String.valueOf(goodInfo.get("origin_id"));
            GoodService.getInstance(ShopPddInfoactivity.this).getGoods_pdd_DetailFromId(goodid, new ServiceCallBack() {
                @Override
                public void success(HashMap obj) {
                    HashMap goodData = (HashMap) obj.get("data");
                    if (goodData != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = goodData;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap obj) {

                }
            });
        }
    }

    /**
     * 点击收藏
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        // An empty stored token means no login, so the login screen opens instead of collecting.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(ShopPddInfoactivity.this, "TOKEN", "")))) {
            startActivity(new Intent(ShopPddInfoactivity.this, LoginSelectActivity.class));
        } else {
            collentionGoods("1");
        }
    }

    /**
     * Does nothing until initGoodsView has set both a commission rate and a coupon link. It reads
     * the other fields from goodInfo, not from the refreshed map, and a status returned in "data"
     * goes to the handler as what 2.
     */
    private void collentionGoods(String collection_coupon) {
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate) || TextUtils.isEmpty(coupon_url) || "null".equals(coupon_url)) {
        } else {
            String good_id = String.valueOf(goodInfo.get("origin_id"));
            String good_fan_coupon = String.valueOf(goodInfo.get("coupon_money"));
            String good_img = String.valueOf(goodInfo.get("thumb"));
            String good_buy_num = "0";
            // The bought count prefers "volume" and falls back to "sales_num" when "volume" is
            // missing.
            try {
                good_buy_num = String.valueOf(goodInfo.get("volume"));
                if ("null".equals(good_buy_num)) {
                    good_buy_num = String.valueOf(goodInfo.get("sales_num"));
                }
            } catch (Exception e) {
                try {
                    good_buy_num = String.valueOf(goodInfo.get("sales_num"));
                } catch (Exception exception) {
                    good_buy_num = "0";
                }

            }
            String good_buy_url = coupon_url;
            String good_price_coupon = String.valueOf(goodInfo.get("coupon_price"));
            String good_price_origin = String.valueOf(goodInfo.get("origin_price"));
            String good_commission_leve = String.valueOf(goodInfo.get("level_commission_money"));
            String good_commission_mon = String.valueOf(goodInfo.get("commission_money"));
            String good_title = String.valueOf(goodInfo.get("title"));
            // The type defaults to 31 if goodInfo's type cannot be parsed; otherwise it is
            // truncated from its double form, as in initGoodsView.
            int good_type = 31;
            try {
                good_type = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
            } catch (Exception e) {
                Log.e(TAG, "=============");
            }
            GoodService.getInstance(ShopPddInfoactivity.this).collection(good_id,
                    commission_rate, collection_coupon, good_fan_coupon, good_img, good_buy_num, good_buy_url, good_price_coupon, good_price_origin,
                    good_commission_leve, good_commission_mon, good_title, String.valueOf(good_type), new ServiceCallBack() {
                        @Override
                        public void success(HashMap obj) {
                            if (obj.get("data") != null) {
                                Message message = new Message();
                                message.obj = obj.get("data");
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap obj) {

                        }
                    });

        }
    }

    /**
     * Rebuilds the carousel from the given images.
     */
    private void initBarnerData(ArrayList images) {
        // The image and title lists are cleared here. Titles are appended one empty string per image.
        banner_top_images.clear();
        banner_top_titles.clear();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                banner_top_images.add(String.valueOf(images.get(i)));
                banner_top_titles.add("");
            }
        }

        // The lists are filled even when the banner view is absent; only the banner setup is
        // skipped.
        if (shopinfo_banner == null) {
            return;
        }

        // The banner is sized as a square whose side is the screen width.
        LinearLayout.LayoutParams layoutParams_top = new LinearLayout.LayoutParams(ScreenTools.instance(ShopPddInfoactivity.this).getScreenWidth(), ScreenTools.instance(ShopPddInfoactivity.this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams_top);
        shopinfo_banner.setBannerStyle(2);
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        shopinfo_banner.setImages(banner_top_images);
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        shopinfo_banner.setBannerTitles(banner_top_titles);
        // Auto-play is off, so the 3000 ms delay only takes effect if auto-play is turned on.
        shopinfo_banner.isAutoPlay(false);
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);
        shopinfo_banner.start();
    }

    /**
     * Opens the upgrade page through the app's link router, using a path and a label rather than a
     * direct activity class.
     */
    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    /**
     * Tab 0 scrolls to the top, and tab 1 scrolls to the details fragment's Y position inside the
     * scroll view.
     */
    private void initTab() {
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "------" + tab.getPosition());
                // The flag brackets the programmatic scroll so the scroll listener does not move
                // the tab indicator while it runs.
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        shopinfo_scrollView.fullScroll(View.FOCUS_UP);
                        break;
                    case 1:
                        // Assumes the fragment and its view exist at the time a tab is chosen.
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        break;
                }
                isClickSmoot = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Receives clicks for listeners registered with this activity; only the purchase button is
     * handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
        }
    }

    @OnClick(R.id.purchase_btn)
    public void purchase_btn() {
        startApp();
    }

    /**
     * 打开优惠券链接，1秒内的重复点击不处理
     */
    @OnClick(R.id.shops_down_layout)
    public void startApp() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000) {
            mLastClickTime = nowTime;
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(ShopPddInfoactivity.this, "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(ShopPddInfoactivity.this, LoginSelectActivity.class);
                startActivity(intent);
            } else {
                // The coupon link is opened with a generic VIEW intent, so whatever app handles
                // the URI takes over. A missing link, which reads as "null" after String.valueOf,
                // shows a toast instead.
                if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(coupon_url);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "优惠券链接为空, 请联系客服!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Drives three things from the vertical offset: the title bar style, the back-to-top button
     * past 1000 px, and which tab is marked.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setOnScrollChangeListener() {
        shopinfo_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is the new vertical scroll offset. Past 5 px the title bar turns white and
                // shows the tabs and the text home button.
                if (scrollY > 5) {
                    superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    shopinfo_tablayout.setVisibility(View.VISIBLE);
                    ivGoHome.setVisibility(View.GONE);
                    tvGoHome.setVisibility(View.VISIBLE);
                } else {
                    superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
                    shopinfo_tablayout.setVisibility(View.GONE);
                    ivGoHome.setVisibility(View.VISIBLE);
                    tvGoHome.setVisibility(View.GONE);
                }
                // The top button appears only after scrolling more than 1000 px.
                if (scrollY > 1000) {
                    gotoTop_btn.setVisibility(View.VISIBLE);
                } else {
                    gotoTop_btn.setVisibility(View.GONE);
                }
                // The tab marker moves to 1 once the offset passes the details fragment's top, and
                // back to 0 above it. It is only updated when it differs, and is skipped during a
                // tab-triggered scroll.
                if (!isClickSmoot && shopdetailsfragment_layout != null) {
                    if (scrollY > shopdetailsfragment_layout.getView().getY()) {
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


    /**
     * Login is required to share; the share screen gets the last rendered product map as "obj"
     * with type 1.
     */
    @OnClick(R.id.share_zhuan)
    public void shareOnClick() {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(ShopPddInfoactivity.this, "TOKEN", "")))) {
            startActivity(new Intent(ShopPddInfoactivity.this, LoginSelectActivity.class));
        } else {
            try {
                Intent intent = new Intent(ShopPddInfoactivity.this, ShareActivity.class);
                intent.putExtra("obj", shareGoods);
                intent.putExtra("type", 1);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * From a notification, when the app's main tab screen has not been started, back goes to the
     * welcome screen instead of leaving the user with nothing behind this page.
     */
    @OnClick(R.id.backLayout)
    public void onBackClick() {
        if (isNotification && !AppApplication.isStartMainTabActivity) {
            WelComeActivity.navigation(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Uses the same notification rule as back; otherwise it opens the main tab screen with the
     * "/home" target. This screen finishes in both cases.
     */
    @OnClick(R.id.tv_go_home)
    public void gotoHome(View v) {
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
