/*
 * Shows a product detail screen from a HashMap of product fields. Usually the map is the "good"
 * Intent extra; when the screen is opened from a notification, it is fetched through OrderApi and
 * converted from OrderDetailInfo by a Gson round trip. initData builds the tabs, the bottom bar
 * and the price and coupon views. initGoodsData, run from onResume and after the notification
 * fetch, builds the banner, requests product data by origin_id and loads recommendations. Network
 * callbacks send Messages to a Handler whose codes route results to the fragments and the
 * collection icon. Case 1 fills coupon_url and commission_rate, which the purchase link and
 * collection requests read, so those actions depend on that reply having arrived.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.by.yuquan.base.JsonUtils;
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

public class ShopSuNingInfoactivity extends BaseActivity {
    /**
     * Tag written on the log lines produced by this screen.
     */
    private String TAG = "ShopTaobaoInfoactivity";

    @BindView(R.id.baobei_content)
    public LinearLayout baobei_content;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    /**
     * Image URLs for the top banner, cleared and refilled by initBarnerData on each call.
     */
    private ArrayList<String> banner_top_images = new ArrayList<>();
    /**
     * Kept the same size as banner_top_images, with one empty title per image.
     */
    private ArrayList<String> banner_top_titles = new ArrayList<>();
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.zaisheng)
    public TextView zaisheng;
    @BindView(R.id.quanhou)
    public TextView quanhou;

    public ShopTaoBaoCommentFragment shopcommentfragment_layout;
    /**
     * Looked up by fragment id in initView, so it is null until initData has run; the handler, tab
     * and scroll code read it afterwards.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;
    public ShopTuijianFrafment shoptuijianfrafment_layout;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;

    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;

    /**
     * True only while a tab click handler runs, so scroll events raised by that click's own
     * scrollTo do not reselect a tab from the scroll listener.
     */
    private boolean isClickSmoot = false;//是否点击tab 需要平滑滚动

    private String oauth_url = "";
    /**
     * rid, coupon_url and commission_rate are filled by handler case 1 from the product data
     * reply; until then they hold empty strings.
     */
    private String rid = "";
    /**
     * Opened by startApp as the purchase link and sent as the share URL in collection requests.
     */
    private String coupon_url = "";
    /**
     * While empty or "null", collentionGoods returns at once, so collecting does nothing before
     * the product data reply arrives.
     */
    private String commission_rate = "";
    private String shopurl = "";

    /**
     * Built in initHandler on the thread that runs onCreate, so messages sent from network
     * callbacks are handled on that thread, where the views can be touched.
     */
    private Handler handler;
    private OrderApi orderApi = ApiUtil.getApi(OrderApi.class);
    /**
     * Read from the Intent in onCreate; it chooses between fetching the product and reading it
     * from extras, and it changes how back and home navigate.
     */
    private boolean isNotification = false;

    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;

    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;

    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;

    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;

    /**
     * The product map that every view and request on this screen reads; numbers parsed by Gson
     * arrive as Double values.
     */
    private HashMap goodInfo;
    /**
     * Set to the same map by initGoodsDataView and passed whole to ShareActivity.
     */
    private HashMap shareGoods;

    @BindView(R.id.back_icon)
    public ImageView back_icon;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.iv_go_home)
    public ImageView ivGoHome;
    @BindView(R.id.tv_go_home)
    public TextView tvGoHome;

    /**
     * Intent extra keys shared by navigation and the readers in onCreate and initPreDetailData.
     */
    private static final String GOOD_ID = "good_id";
    private static final String TYPE = "type";
    private static final String IS_NOTIFICATION = "notification";

    /**
     * Starts this screen for a product type and id; the notification flag tells the screen to
     * fetch the product itself instead of expecting a "good" extra.
     */
    public static void navigation(Context context, int type, String id, boolean isNotification) {
        Intent intent = new Intent(context, ShopSuNingInfoactivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(GOOD_ID, id);
        intent.putExtra(IS_NOTIFICATION, isNotification);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; after the second setFlags the flags are NEW_TASK and CLEAR_TOP.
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

        setContentView(R.layout.shopinfoactivity_layout2);
        unbinder = ButterKnife.bind(this);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar, top button and tab sync do not follow scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener();
        }
        // The handler must exist before initPreDetailData starts any request, because every
        // callback ends in handler.sendMessage.
        try {
            initHandler();
        } catch (Exception e) {
        }

        isNotification = getIntent().getBooleanExtra(IS_NOTIFICATION, false);
        initPreDetailData();
    }

    /**
     * 初始化handler
     *
     * @throws Exception
     */
    private void initHandler() throws Exception {
        // Each case casts msg.obj to a map; any exception, such as a missing nested key, is caught
        // below and only logged, so a malformed reply leaves the screen unchanged.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        //赋值物料URL
                        case 1:
                            // Case 1 carries the product data from getSuNingGoodsFromId. The type
                            // goes through Double because Gson numbers arrive as doubles, for
                            // example "41.0" becomes 41.
                            HashMap v = (HashMap) msg.obj;
                            rid = String.valueOf(v.get("rid"));
                            coupon_url = String.valueOf(v.get("coupon_url"));
                            commission_rate = String.valueOf(v.get("commission_rate"));
                            if (shopcommentfragment_layout != null) {
                                shopcommentfragment_layout.initShopLogo(Double.valueOf(String.valueOf(v.get("type"))).intValue());
                                shopcommentfragment_layout.setOrigin_id(String.valueOf(v.get("origin_id")));
                            }
                            // Sends a collection request with type "2", unlike the "1" sent by the
                            // collection button; its reply comes back as case 2 and sets the icon.
                            collentionGoods("2");

                            // The details fragment gets the image list from goodInfo, not from the
                            // reply, so goodInfo must already be set when case 1 arrives.
                            ArrayList small_images = (ArrayList) goodInfo.get("small_images");
                            shopdetailsfragment_layout.initData(small_images);
                            break;
                        //加载收藏状态
                        case 2:
                            HashMap info = (HashMap) msg.obj;
                            int collectStatus = 0;
                            try {
                                // The status goes through Integer.valueOf, so "1" parses but a
                                // Gson double such as "1.0" fails and falls back to 0, which shows
                                // the item as not collected.
                                collectStatus = Integer.valueOf(String.valueOf(info.get("collectStatus"))).intValue();
                            } catch (Exception e) {
                                collectStatus = 0;
                            }
                            // Only a status of exactly 1 shows the collected text and icon. The
                            // null check skips the update when the views are not bound.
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
                        //加载店铺描述信息
                        case 5:
                            initShopInfoData((HashMap) msg.obj);
                            break;
                        //加载店铺评论信息
                        case 6:
                            initGoodPlInfoData((HashMap) msg.obj);
                            break;
                        //获取url
                        case 4:
                            initGoodsDataFormUrl((HashMap) msg.obj);
                            break;
                        case 7:
                            if (shopdetailsfragment_layout != null) {
                                // Expects the reply shape data -> wdescContent; if a level is
                                // missing, the cast or get throws and the outer catch swallows it.
                                HashMap<String, Object> wdescContent = (HashMap) (((HashMap) (((HashMap) msg.obj).get("data"))).get("wdescContent"));

                                shopdetailsfragment_layout.initDataForUrl(wdescContent);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "----数据异步异常加载-----------");
                }
                return false;
            }

        });
    }

    /**
     * Chooses where goodInfo comes from. When the fetch fails, nothing is drawn. Without a
     * notification only initData runs here, because onResume calls initGoodsData.
     */
    private void initPreDetailData() {
        if (isNotification) {
            // The type defaults to 1 when the extra is absent.
            int type = getIntent().getIntExtra(TYPE, 1);
            String goodId = getIntent().getStringExtra(GOOD_ID);
            orderApi.getGoodsInfo(type, goodId).enqueue(new ServerCallback<OrderDetailInfo>(this) {
                @Override
                public void onResponse(boolean success, ServerResponse<OrderDetailInfo> response) {
                    if (success) {
                        Gson gson = new Gson();
                        // Serialising the response and parsing it back into a HashMap gives the
                        // same key-based map the extra path uses, with numbers as Double.
                        String json = gson.toJson(response.getData());
                        goodInfo = gson.fromJson(json, HashMap.class);
                        // initGoodsData runs here because the earlier onResume call found goodInfo
                        // still null and did nothing.
                        initData();
                        initGoodsData();
                    }
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Requires goodInfo to be non-null, because initGoodsDataView reads from it directly; the
     * later check guards only the sales line.
     */
    private void initData() {
        if (!isNotification) {
            goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        }

        initTab();
        initView();
        initGoodsDataView(goodInfo);
        if (goodInfo != null) {
            volume.setText(String.valueOf(goodInfo.get("volume")) + "人已购买");
        }
    }

    //评论
    private void initGoodPlInfoData(HashMap vv) {
        if (vv != null) {
            try {
                HashMap v = (HashMap) vv.get("data");
                HashMap info = (HashMap) v.get("rate");
            } catch (Exception e) {

            }
        }


    }

    //初始化店铺信息
    private void initShopInfoData(HashMap vv) {
        // Acts only when the comment fragment exists; every failure path marks its shop detail
        // section as absent with setDpDetail(false).
        if (shopcommentfragment_layout != null) {

            if (vv != null) {

                try {
                    HashMap v = (HashMap) vv.get("data");

                    HashMap info = (HashMap) v.get("seller");
                    // String.valueOf turns a missing shopName into "null", which is not empty, so
                    // the shop detail section is still shown in that case.
                    String shopName = String.valueOf(info.get("shopName"));
                    shopurl = String.valueOf(info.get("taoShopUrl"));
                    if (shopcommentfragment_layout != null)
                        shopcommentfragment_layout.setShopUrl("http://" + shopurl);

                    if (!TextUtils.isEmpty(shopName)) {
                        shopcommentfragment_layout.setDpDetail(true);
                        shopcommentfragment_layout.initDpData_fromUrl(info);
                    } else {
                        shopcommentfragment_layout.setDpDetail(false);
                    }
                } catch (Exception e) {
                    shopcommentfragment_layout.setDpDetail(false);
                }
            } else {
                shopcommentfragment_layout.setDpDetail(false);
            }

        }
    }

    //type 商品 来源
    private void initGoodsDataView(HashMap vv) {
        // Fills the price, coupon, commission and title views from one product map and keeps that
        // map for sharing.
        shareGoods = vv;

        // Parsed through Double because Gson numbers are doubles, for example "41.0" becomes 41
        // and picks ic_suning. A non-numeric value throws out of this method.
        int type = (int) Double.valueOf(String.valueOf(vv.get("type"))).doubleValue();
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
            case 41:
                good_from_logo.setBackgroundResource(R.mipmap.ic_suning);
                break;

            // Any type code not listed falls back to the taobao_icon logo.
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

        shopinfo_jiage_x.setText("￥" + vv.get("coupon_price"));
        // The original price is trimmed by RemoveZero and struck through, for example "59.90" is
        // shown as "￥59.9".
        shopinfo_jiage_y.setText("￥" + RemoveZero(String.valueOf(vv.get("zk_final_price"))));
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yujishouyi.setText("预估收益￥" + vv.get("commission_money"));

        String coupon_money = String.valueOf(vv.get("coupon_money"));

        //优惠券为0 隐藏优惠券显示内容
        if ("0.0".equals(coupon_money) || "0".equals(coupon_money)) {
            ongetyhqlayout.setVisibility(View.GONE);
        } else {
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }

        shopinfo_yhq_num.setText(coupon_money);

        //coupon_at_time 使用期限：
        coupon_at_time.setText("使用期限：" + vv.get("coupon_start_at") + "至" + vv.get("coupon_end_at"));


        // Read from goodInfo rather than vv; the two are the same object when called from
        // initData. A missing key gives the text "null", which is treated as empty.
        String descr = String.valueOf(goodInfo.get("description"));
        if (!TextUtils.isEmpty(descr) && !"null".equals(descr)) {
            description.setText(Html.fromHtml(descr + ""));
        } else {
            description.setText(Html.fromHtml("暂无商品描述"));
        }


        String level_name = String.valueOf(vv.get("level_name"));

        shengjizhuan.setText("现在升级" + level_name + "，最高获得" + vv.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚￥" + vv.get("commission_money"));

        goodName.setText(String.valueOf(vv.get("title")));
        // A long press copies the displayed title to the clipboard and shows a toast. Returning
        // false leaves the event unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String goodNamestr = String.valueOf(goodName.getText());
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", goodNamestr);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        quanhou.setText("券后￥" + vv.get("coupon_price"));
        zaisheng.setText("再省￥" + vv.get("commission_money"));

        // The upgrade row is shown only when the level commission differs as text from the normal
        // commission, parses to a non-zero number and a level name is present. For example "3.5"
        // against "2.1" shows it, and "abc" parses to 0 and hides it.
        String level_commission_money = String.valueOf(vv.get("level_commission_money"));
        String commission_money = String.valueOf(vv.get("commission_money"));
        double level_ = 0;
        try {
            level_ = Double.valueOf(level_commission_money);
        } catch (Exception e) {
            level_ = 0;
        }
        if (level_commission_money.equals(commission_money) || level_ == 0 || TextUtils.isEmpty(level_name)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 去除.00
     *
     * @param s
     * @return
     */
    public String RemoveZero(String s) {
        // Examples: "12.00" becomes "12", "12.50" becomes "12.5", and "12.5" or "12" come back
        // unchanged. The second branch drops only one trailing zero, and then a dot left at the end.
        if (s.endsWith(".00")) {
            // The input always comes from String.valueOf, so it is never null; a missing price
            // arrives as "null" and comes back unchanged.
            s = s.replace(".00", "");
        } else {
            //有小数点  并且末尾为0 去掉
            if (s.contains(".") && s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
                if (s.endsWith(".")) {
                    s = s.substring(0, s.length() - 1);
                }
            }
        }
        return s;
    }


    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the rights page through ActivityManager routing by path and label.
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    @OnClick(R.id.share)
    public void shareOnClick() {
        // An empty stored token means the user is not logged in; the return keeps the share screen
        // from opening.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginSelectActivity.class));
            return;
        }
        Intent in = new Intent(this, ShareActivity.class);
        // ShareActivity receives the whole product map with type 1.
        in.putExtra("obj", shareGoods);
        in.putExtra("type", 1);
        startActivity(in);
    }

    private void initView() {

        // Slides the bottom bar up from the screen height to its current translation over 500 ms,
        // then makes it visible.
        TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenTools.instance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        animation.setDuration(500);//设置动画持续的时间
        shops_down_layout.startAnimation(animation);
        shops_down_layout.setVisibility(View.VISIBLE);


        Theme.setThemeColor(yugushouyi_layout, Theme.TYPE_ACCENT);
        Theme.setThemeColor(shegnjiyunyingshang, Theme.TYPE_ACCENT);


        //        图文详情
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        //        店长推荐
        shoptuijianfrafment_layout = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        // A view holds a single click listener, so this replaces the one ButterKnife bound through
        // @OnClick, and taps arrive through onClick. Both paths call startApp.
        purchase_btn.setOnClickListener(this);
        Theme.setThemeColor(purchase_btn, Theme.TYPE_BUTTON);

        //置顶
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NestedScrollView.fullScroll scrolls down only for FOCUS_DOWN, so a direction of
                // 0 scrolls to the top.
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });


        // Bypasses the memory cache, and shows shopinfo_yhq when the load fails or the URL is
        // null. The loaded drawable becomes the coupon area background.
        RequestOptions requestOptions = new RequestOptions().
                skipMemoryCache(true).
                error(R.drawable.shopinfo_yhq).
                fallback(R.drawable.shopinfo_yhq);


        Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG)
                .apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ongetyhqlayout.setBackground(resource);
            }
        });
    }

    //加载url数据
    private void initGoodsDataFormUrl(HashMap vv) {

        // Fetches the review, description and shop URLs independently. A missing key becomes
        // "null", which is not empty, so a request is still made. Replies go to handler cases 6, 7
        // and 5.
        if (vv != null) {
            //        评价 url
            String rateUrl = String.valueOf(vv.get("rateUrl"));
            //商品描述 url
            String goodsUrl = String.valueOf(vv.get("goodsUrl"));
            //店铺描述 url
            String shopInfoUrl = String.valueOf(vv.get("shopInfoUrl"));

            if (!TextUtils.isEmpty(rateUrl)) {
                //商品评论信息
                GoodService.getInstance(this).getInfoFromUrlToString(rateUrl, new ServiceCallBack() {
                    @Override
                    public void success(HashMap obj) {
                        String resultv = String.valueOf(obj.get("data"));
                        // Keeps only the text between the first 11 characters and the last
                        // character, then parses it as JSON. Data shorter than 12 characters gives
                        // an empty text.
                        resultv = resultv.length() >= 12 ? resultv.substring(11, resultv.length() - 1) : "";

                        // The review section is marked present right after the message is sent,
                        // and absent if the text fails to parse.
                        if (!TextUtils.isEmpty(resultv)) {
                            try {
                                HashMap result = (HashMap) JsonUtils.stringToJsonObject(resultv);
                                Message message = new Message();
                                message.what = 6;
                                message.obj = result;
                                handler.sendMessage(message);

                                if (shopcommentfragment_layout != null) {
                                    shopcommentfragment_layout.setPlDetail(true);
                                }

                            } catch (Exception e) {
                                if (shopcommentfragment_layout != null)
                                    shopcommentfragment_layout.setPlDetail(false);
                            }

                        } else {
                            if (shopcommentfragment_layout != null) {
                                shopcommentfragment_layout.setPlDetail(false);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap obj) {

                    }
                });
            }


            if (!TextUtils.isEmpty(goodsUrl)) {
                //商品详情信息
                GoodService.getInstance(this).getInfoFromUrlToString(goodsUrl, new ServiceCallBack() {
                    @Override
                    public void success(HashMap obj) {

                        Log.i(TAG, "---------------" + obj.get("data").toString());

                        // A non-empty description reply is parsed and sent as case 7 to fill the
                        // details fragment.
                        if (!TextUtils.isEmpty(String.valueOf(obj.get("data")))) {
                            HashMap result = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(obj.get("data")));
                            Message message = new Message();
                            message.what = 7;
                            message.obj = result;
                            handler.sendMessage(message);
                        } else {
                            // An empty description reply marks the shop detail section absent.
                            if (shopcommentfragment_layout != null)
                                shopcommentfragment_layout.setDpDetail(false);
                        }
                    }

                    @Override
                    public void fail(HashMap obj) {

                    }
                });
            }

            if (!TextUtils.isEmpty(shopInfoUrl)) {
                //店铺描述信息
                GoodService.getInstance(this).getInfoFromUrlToString(shopInfoUrl, new ServiceCallBack() {
                    @Override
                    public void success(HashMap obj) {

                        if (!TextUtils.isEmpty(String.valueOf(obj.get("data")))) {
                            HashMap result = (HashMap) JsonUtils.stringToJsonObject(String.valueOf(obj.get("data")));
                            Message message = new Message();
                            message.what = 5;
                            message.obj = result;
                            handler.sendMessage(message);
                        } else {
                            // An empty or failed shop info reply hides the details fragment's
                            // title layout.
                            if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null)
                                shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(HashMap obj) {
                        if (shopdetailsfragment_layout != null && shopdetailsfragment_layout.gooddetails_title_layout != null)
                            shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                    }
                });
            }

        }

    }

    /**
     * Runs on every onResume, so the product request and recommendations reload each time the
     * screen returns; it does nothing while goodInfo is null.
     */
    private void initGoodsData() {
        if (goodInfo != null) {

            Log.i(TAG, "---------initGoodsData--------");

            /**
             * 拼装轮播图
             */
            ArrayList slides = new ArrayList();
            try {

                // A missing or non-list small_images value is caught, leaving the slide list
                // empty.
                slides.addAll((ArrayList) goodInfo.get("small_images"));

            } catch (Exception e) {

            }

            // With no slides, the thumbnail is used at a larger size, for example "a_300x300.jpg"
            // becomes "a_600x600.jpg".
            if (slides.size() == 0) {
                slides.add(String.valueOf(goodInfo.get("thumb")).replaceAll("_300x300", "_600x600"));
            }

            //初始化顶部轮播图
            initBarnerData(slides);

            String goodId = "";
            try {
                // String.valueOf never throws and turns a missing id into "null", so the empty
                // check below catches only an empty id string.
                goodId = String.valueOf(goodInfo.get("origin_id"));
            } catch (Exception e) {
                goodId = "";
            }
            if (TextUtils.isEmpty(goodId)) {
                Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // On success the reply's data map is sent as case 1; a failure posts an empty runnable
            // and changes nothing on screen.
            GoodService.getInstance(this).getSuNingGoodsFromId(goodId, new ServiceCallBack() {
                @Override
                public void success(HashMap obj) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = obj.get("data");
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap obj) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

            // The recommendation fragment loads with the same origin id.
            if (shoptuijianfrafment_layout != null)
                shoptuijianfrafment_layout.initData(goodId);
        }
    }


    /**
     * Requires a stored token; otherwise it opens the login screen instead of sending a collection
     * request of type "1".
     */
    @OnClick(R.id.collection_layout)
    public void _colletion_layout() {
        //是否登录过
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginSelectActivity.class));
        } else {
            collentionGoods("1");
        }
    }

    //收藏和取消
    private void collentionGoods(String type) {
        // Returns until case 1 has filled commission_rate; the empty and "null" checks cover both
        // the initial value and a missing key.
        if (TextUtils.isEmpty(commission_rate) || "null".equals(commission_rate)) {
            return;
        }
        String origin_id = String.valueOf(goodInfo.get("origin_id"));
        String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
        String thumb = String.valueOf(goodInfo.get("thumb"));
        //销量
        String sales_num = "0";
        try {
            // Gson doubles such as "120.0" fail Integer.valueOf, so the code then tries sales_num,
            // and "0" is used when that also fails.
            sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
        } catch (Exception e) {
            try {
                sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
            } catch (Exception ee) {
                sales_num = "0";
            }
        }


        String shareUrl = coupon_url;
        String couponPrice = String.valueOf(goodInfo.get("coupon_price"));
        // Each price and commission field that is missing or empty is sent as "0".
        if (TextUtils.isEmpty(couponPrice) || "null".equals(couponPrice)) {
            couponPrice = "0";
        }
        String originPrice = String.valueOf(goodInfo.get("origin_price"));

        if (TextUtils.isEmpty(originPrice) || "null".equals(originPrice)) {
            originPrice = "0";
        }

        String levelCommissionMoney = String.valueOf(goodInfo.get("level_commission_money"));

        if (TextUtils.isEmpty(levelCommissionMoney) || "null".equals(levelCommissionMoney)) {
            levelCommissionMoney = "0";
        }

        String commissionMoney = String.valueOf(goodInfo.get("commission_money"));

        if (TextUtils.isEmpty(commissionMoney) || "null".equals(commissionMoney)) {
            commissionMoney = "0";
        }

        String title = String.valueOf(goodInfo.get("title"));

        // The type defaults to 11 when it cannot be parsed.
        int type1 = 11;
        try {

            type1 = (int) Double.valueOf(String.valueOf(goodInfo.get("type"))).doubleValue();
        } catch (Exception e) {
            Log.e(TAG, "=============");
        }

        GoodService.getInstance(this).collection(origin_id, commission_rate, type, coupon_money, thumb, sales_num, shareUrl, couponPrice, originPrice, levelCommissionMoney, commissionMoney, title,
                String.valueOf(type1), new ServiceCallBack() {
                    @Override
                    public void success(HashMap obj) {

                        // Only a reply with a non-null data field reaches case 2 and updates the
                        // collection icon.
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

    /**
     * 初始化顶部轮播图
     *
     * @param slides
     */
    private void initBarnerData(ArrayList slides) {

        // Cleared first so repeated onResume calls do not stack images. One empty title per image
        // keeps both lists the same length.
        banner_top_images.clear();
        banner_top_titles.clear();

        if (slides != null) {
            for (int i = 0; i < slides.size(); i++) {
                banner_top_images.add(String.valueOf(slides.get(i)));
                banner_top_titles.add("");
            }
        }

        // The lists are still refilled when the banner view is not bound; only the banner setup is
        // skipped.
        if (shopinfo_banner == null) return;

        // Sets the banner to a square with both sides equal to the screen width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());

        shopinfo_banner.setLayoutParams(lp);
        shopinfo_banner.setBannerStyle(2);
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        shopinfo_banner.setImages(banner_top_images);
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        shopinfo_banner.setBannerTitles(banner_top_titles);
        shopinfo_banner.isAutoPlay(false);
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);
        shopinfo_banner.start();
    }


    /**
     * 初始化tab框架
     */
    private void initTab() {

        // The tab positions 0, 1 and 2 match the cases in onTabSelected and the scroll listener.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), 2);

        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        shopinfo_scrollView.fullScroll(ScrollView.FOCUS_UP);
                        break;
                    case 1:
                        // Jumps to the fragment view's Y offset in the scroll content; this needs
                        // initView to have found the fragment.
                        shopinfo_scrollView.scrollTo(0, (int) shopdetailsfragment_layout.getView().getY());
                        break;
                    case 2:
                        shopinfo_scrollView.scrollTo(0, (int) shoptuijianfrafment_layout.getView().getY());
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


    @Override
    public void onClick(View view) {
        // Reached because purchase_btn's listener was set to this activity in initView.
        switch (view.getId()) {
            //购买
            case R.id.purchase_btn:
                startApp();
                break;
        }
    }

    @OnClick(R.id.purchase_btn)
    public void purchase_btn() {
        startApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads product data and the banner each time the screen comes to the front.
        initGoodsData();
    }

    @OnClick(R.id.onGetYhqLayout)
    public void startApp() {
        // A logged-in user gets coupon_url opened by an ACTION_VIEW intent; without a token the
        // login screen opens instead.
        String token = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(coupon_url));
            startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setOnScrollChangeListener() {
        shopinfo_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Past 5 px of scroll, the title bar turns white and shows the tabs and the text
                // home link; at the top it is transparent and shows the icon home link.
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

                //置顶按钮
                if (scrollY > 1000) {
                    gotoTop_btn.setVisibility(View.VISIBLE);
                } else {
                    gotoTop_btn.setVisibility(View.GONE);
                }

                //判断所在屏幕位置来控制 选中tab位置
                if (!isClickSmoot && shoptuijianfrafment_layout != null) {
                    //推荐区域
                    if (scrollY > shoptuijianfrafment_layout.getView().getY()) {

                        if (shopinfo_tablayout.getSelectedTabPosition() != 2) {
                            // select() also runs onTabSelected, which scrolls to the
                            // recommendation view. The two lower branches only move the indicator
                            // with setScrollPosition and do not fire the listener.
                            shopinfo_tablayout.getTabAt(2).select();
                            shopinfo_tablayout.setScrollPosition(2, 0, true);
                        }

                    }
                    //详情区域
                    else if (scrollY > shopdetailsfragment_layout.getView().getY()) {

                        if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                            shopinfo_tablayout.setScrollPosition(1, 0, true);
                        }

                    }
                    //顶部
                    else {

                        if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                            shopinfo_tablayout.setScrollPosition(0, 0, true);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.backIcon)
    public void onBackClick() {
        // A screen opened from a notification before the main tab activity has started goes to the
        // welcome screen, so back does not leave the app empty.
        if (isNotification && !AppApplication.isStartMainTabActivity) {
            WelComeActivity.navigation(this);
            finish();
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_go_home)
    public void gotoHome(View view) {
        // Same check as back; otherwise MainTabAcitivity opens with "gohome" set to "/home". This
        // screen finishes in both cases.
        if (isNotification && !AppApplication.isStartMainTabActivity) {
            WelComeActivity.navigation(this);
        } else {
            Intent intent = new Intent(ShopSuNingInfoactivity.this, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
        }
        finish();
    }
}
