/*
 * Shows the detail screen for one goods item and keeps it filled from several asynchronous
 * requests. The goods map comes from the launching intent's "good" extra, or, for a notification
 * launch, from OrderApi.getGoodsInfo converted through Gson into a HashMap. initData then sets up
 * the tabs and views, fires three GoodService requests and fills the views from the map. Each
 * request's success posts a Message to one Handler, which updates the views by message code: 0 is
 * detail images, 1 is shop data, 2 is the promotion link and 3 is favorite status. goodInfo,
 * shortURL, shopUrl and commission_rate are shared between the click handlers, the request
 * callbacks and the Handler.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.widget.ScrollView;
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
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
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
import java.util.Map;
import java.util.Set;

/**
 * Detail activity whose views are injected by ButterKnife in onCreate. Every view field below is
 * null until that bind call.
 */
public class ShopJingDongInfoactivity extends BaseActivity {
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;

    @BindView(R.id.shopName)
    public TextView shopName_txt;
    @BindView(R.id.shopName_layout)
    public RelativeLayout shopName_layout;

    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    /**
     * Not injected by ButterKnife; initView looks it up in the fragment manager. The Handler and
     * the scroll listener check it for null because responses can arrive before or without that
     * lookup.
     */
    public ShopDetailsFragment shopdetailsfragment_layout;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;

    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;

    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;

    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;

    @BindView(R.id.goodName)
    public TextView goodName;

    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.shopLogo)
    public ImageView shopLogo;
    @BindView(R.id.quanhou)
    public TextView quanhou;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.zaisheng)
    public TextView zaisheng;

    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;

    @BindView(R.id.onGetYhqLayout) public LinearLayout ongetyhqlayout;

    @BindView(R.id.rl_shengji) public RelativeLayout rl_shengji;
    @BindView(R.id.iv_go_home) public ImageView ivGoHome;
    @BindView(R.id.tv_go_home) public TextView tvGoHome;
    private String TAG = "ShopTaobaoInfoactivity";
    /**
     * Time of the last accepted gotoShop tap, used to ignore taps that come within 1000 ms of it.
     */
    private long mLastClickTime = 0;
    /**
     * Rebuilt on each initBarnerData call; the titles list gets one empty string per image so both
     * lists keep the same length.
     */
    private ArrayList<String> banner_top_images = new ArrayList<String>();
    private ArrayList<String> banner_top_titles = new ArrayList<String>();
    private Handler handler;
    /**
     * Set to true only while onTabSelected runs its scroll call, so scroll-change callbacks raised
     * by that call do not reselect a tab.
     */
    private boolean isClickSmoot = false;
    private String item_id = "";
    private String coupon_url = "";
    /**
     * Promotion link delivered by message 2; it stays empty until then. startApp refuses to open
     * the app while it is empty, and shareOnClick passes it on as is.
     */
    private String shortURL = "";
    private String shopUrl = "";
    /**
     * Taken once from the goods map in initGoodsData, and read again only while it is empty or the
     * text "null". collentionGoods does nothing until it holds a real value.
     */
    private String commission_rate = "";
    private OrderApi orderApi = ApiUtil.getApi(OrderApi.class);
    private boolean isNotification = false;
    private static final String GOOD_ID = "good_id";
    private static final String TYPE = "type";
    private static final String IS_NOTIFICATION = "notification";
    /**
     * Starts this screen with the goods type, id and notification flag as extras. Only
     * notification launches read type and id back; other callers supply the goods through a
     * separate "good" extra.
     */
    public static void navigation(Context context,int type,String goodId,boolean isNotification) {
        Intent intent = new Intent(context,ShopJingDongInfoactivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(GOOD_ID,goodId);
        intent.putExtra(IS_NOTIFICATION,isNotification);
        if(isNotification){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces the whole flag value, so the intent ends up with NEW_TASK and
            // CLEAR_TOP together. NEW_TASK lets startActivity work from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopjingdonginfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener();
        }
        initHandler();
        isNotification = getIntent().getBooleanExtra(IS_NOTIFICATION,false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the goods and repeats the
        // requests.
        initPreDetailData();
    }

    @SuppressLint("LongLogTag")
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0://商品详情图片集合
                            // Every value in the detail map, whatever its key, is turned into a
                            // string and handed to the fragment as its image list.
                            HashMap map = (HashMap) msg.obj;
                            ArrayList dataList = new ArrayList<>();
                            Set<Map.Entry<String, String>> set = map.entrySet();
                            for (Map.Entry<String, String> entry : set) {
                                // A value that fails to convert is skipped and the remaining
                                // entries are still collected.
                                try {
                                    dataList.add(String.valueOf(entry.getValue()));
                                } catch (Exception e) {
                                }
                            }
                            if (shopdetailsfragment_layout != null) {
                                if (dataList.size() > 0) {
                                    shopdetailsfragment_layout.initData(dataList);
                                } else {
                                    shopdetailsfragment_layout.gooddetails_title_layout.setVisibility(View.GONE);
                                }

                            }
                            // A missing key gives the text "null", which showShengjizhuang treats
                            // the same as no level name.
                            String level_name = String.valueOf(map.get("level_name"));
                            showShengjizhuang(level_name);
                            break;

                        case 1://商家店铺数据
                            HashMap shop_data = (HashMap) msg.obj;
                            String shop = String.valueOf(shop_data.get("shop"));
                            // A missing url becomes "", which hides the go-to-shop link. The same
                            // value is stored as the shop name's tag.
                            shopUrl = shop_data.get("url") == null ? "" : String.valueOf(shop_data.get("url"));

                            if (TextUtils.isEmpty(shopUrl)) {
                                gotoShop.setVisibility(View.GONE);
                            } else {
                                gotoShop.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(shop)) {
                                shopName_layout.setVisibility(View.VISIBLE);
                                shopName_txt.setText(shop);
                                shopName_txt.setTag(shopUrl);
                            }
                            break;

                        case 2://商品推广链接
                            HashMap _data = (HashMap) msg.obj;
                            shortURL = _data.get("shortURL") == null ? "" : String.valueOf(_data.get("shortURL"));
                            // Without a link the bottom buy bar stays hidden. Otherwise the bar
                            // slides up in 500 ms from one screen height below to its current
                            // translation.
                            if (TextUtils.isEmpty(shortURL)) {
                                shops_down_layout.setVisibility(View.GONE);
                            } else {
                                TranslateAnimation inTheDrawerAnimation = new TranslateAnimation(
                                        Animation.ABSOLUTE, 0,
                                        Animation.ABSOLUTE, 0,
                                        Animation.ABSOLUTE, ScreenTools.instance(ShopJingDongInfoactivity.this).getScreenHeight(),
                                        Animation.ABSOLUTE, shops_down_layout.getTranslationY());
                                inTheDrawerAnimation.setDuration(500);
                                shops_down_layout.startAnimation(inTheDrawerAnimation);
                                shops_down_layout.setVisibility(View.VISIBLE);
                            }
                            // Runs whether or not a link arrived. collentionGoods sends the text
                            // "null" as the link when shortURL is empty.
                            collentionGoods("2");
                            break;

                        case 3:
                            HashMap goodsInfo = (HashMap) msg.obj;

                            int collectStatus = 0;
                            try {
                                // An absent or non-integer status leaves 0, which shows the item
                                // as not favorited. For example "1" shows 已收藏 with collection2,
                                // while anything else shows 收藏 with collection1.
                                collectStatus = Integer.valueOf(String.valueOf(goodsInfo.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            if (collectStatus == 1) {
                                _colletion_txt.setText("已收藏");
                                _colletion_img.setBackgroundResource(R.mipmap.collection2);
                            } else {
                                _colletion_txt.setText("收藏");
                                _colletion_img.setBackgroundResource(R.mipmap.collection1);
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.e("ShopJingDongInfoactivity", "----数据异步异常加载-----------");
                }
                return false;
            }
        });
    }

    private HashMap goodInfo;
    /**
     * For a notification launch, the goods are fetched by type (default 1) and id. The response
     * data is written to JSON and read back as a HashMap, so JSON numbers become Double: a type of
     * 21 arrives as 21.0. If the request fails, initData never runs and the views stay unfilled.
     */
    private void initPreDetailData() {
        if (isNotification) {
            int type = getIntent().getIntExtra(TYPE,1);
            String goodId = getIntent().getStringExtra(GOOD_ID);
            orderApi.getGoodsInfo(type,goodId)
                    .enqueue(new ServerCallback<OrderDetailInfo>(this) {
                        @Override
                        public void onResponse(boolean success, ServerResponse<OrderDetailInfo> response) {
                            if (success) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.getData());
                                goodInfo = gson.fromJson(json,HashMap.class);
                                initData();
                            }
                        }
                    });
        } else {
            initData();
        }
    }

    /**
     * For intent launches, goodInfo is read from the "good" extra on every call. initView must run
     * before the requests so the fragment is resolved when message 0 and tab selection use it.
     */
    private void initData() {
        if (!isNotification) {
            goodInfo = (HashMap) this.getIntent().getSerializableExtra("good");
        }
        initTab();
        initView();
        initGoodsData();
        initGoodsData(goodInfo);
    }

    /**
     * The last map shown, handed to ShareActivity by shareOnClick.
     */
    private HashMap shareGoods;

    private void initGoodsData(HashMap hashMap) {
        shareGoods = hashMap;
        if(TextUtils.isEmpty(commission_rate)||"null".equals(commission_rate)){
            // For example, an empty rate becomes whatever the map holds. A missing key stores
            // "null", which is read again on the next call.
            commission_rate = String.valueOf(hashMap.get("commission_rate"));
        }
        ArrayList aa = new ArrayList();
        //首图
        String thumb = "";
        try {
            // Uses thumb when present, and good_image otherwise.
            thumb = String.valueOf(hashMap.get("thumb") != null ? hashMap.get("thumb") : hashMap.get("good_image"));
        } catch (Exception e) {
            try {
                thumb = String.valueOf(hashMap.get("good_image"));
            } catch (Exception es) {

            }
        }
        if (!TextUtils.isEmpty(thumb)) {
            aa.add(thumb);
            initBarnerData(aa);
        }

        //图标
        double typedou = Double.valueOf(String.valueOf(hashMap.get("type")));
        // Gson-built maps hold numbers as Double, so the text is parsed as double and then
        // truncated. For example "21.0" becomes 21, which picks jidong_icon. Any code other than
        // 11, 12, 21 or 31 shows taobao_icon.
        int type = (int) typedou;
        switch (type) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopLogo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        String volume_str = "0";
        try {
            // Uses volume when present, and sales_num otherwise.
            volume_str = String.valueOf(hashMap.get("volume") != null ? hashMap.get("volume") : hashMap.get("sales_num"));
        } catch (Exception es) {
            try {
                volume_str = String.valueOf(hashMap.get("sales_num"));
            } catch (Exception s) {

            }
        }
        volume.setText(volume_str + "人已购买");

        //券后价
        shopinfo_jiage_x.setText("￥" + hashMap.get("coupon_price"));

        String zk_final_price = "0";
        try {
            // Uses zk_final_price when present, and origin_price otherwise.
            zk_final_price = String.valueOf(hashMap.get("zk_final_price") != null ? hashMap.get("zk_final_price") : hashMap.get("origin_price"));
        } catch (Exception e) {
            try {
                zk_final_price = String.valueOf(hashMap.get("origin_price"));
            } catch (Exception s) {

            }
        }
        shopinfo_jiage_y.setText("￥" + zk_final_price);
        // setFlags replaces the paint's flag set with the strike-through flag, drawing the
        // original price crossed out.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //预估收益
        yujishouyi.setText("预估收益￥" + hashMap.get("commission_money"));
        Object coupon_money = hashMap.get("coupon_money");
        String coup = String.valueOf(coupon_money);
        // Only the exact texts "0.0" (a Gson zero) and "0" hide the coupon block. Any other text,
        // including "null", shows it with that text as the amount.
        if ("0.0".equals(coup)||"0".equals(coup)){
            ongetyhqlayout.setVisibility(View.GONE);
        }else {
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(coup); //优惠券金额
        String coupon_start_at = String.valueOf(hashMap.get("coupon_start_at"));
        // A missing start date leaves the validity line blank instead of printing "null".
        if(TextUtils.isEmpty(coupon_start_at)||"null".equals(coupon_start_at)){
            coupon_at_time.setText("");
        }else {
            coupon_at_time.setText("使用期限：" + hashMap.get("coupon_start_at") + "至" + hashMap.get("coupon_end_at"));
        }
        String description_string = String.valueOf(hashMap.get("description"));
        if(TextUtils.isEmpty(description_string)||"null".equals(description_string)){
            description.setVisibility(View.GONE);
        }else {
            description.setVisibility(View.VISIBLE);
            // The description is rendered as HTML, so markup in it is shown formatted instead of
            // as raw tags.
            description.setText(Html.fromHtml(description_string));
        }

        goodName.setText(String.valueOf(hashMap.get("title")));
        // A long press copies the current title to the clipboard. Returning false leaves the event
        // unconsumed.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = String.valueOf(goodName.getText());
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        String level_name = String.valueOf(hashMap.get("level_name"));
        shengjizhuan.setText("现在升级" + level_name + "，最高获得" + hashMap.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚￥" + hashMap.get("commission_money"));
        quanhou.setText("券后￥" + hashMap.get("coupon_price"));
        zaisheng.setText("再省￥" + hashMap.get("commission_money"));

        //升级操作层是否显示
        showShengjizhuang(level_name);
    }

    /**
     * Decides whether the upgrade block is shown. It compares values from goodInfo, not from the
     * map the caller passed, and an absent level name returns early, leaving the block as it was.
     * For example, with level 5.0 and own 3.0 it is shown; with 3.0 and 3.0, or a level value that
     * fails to parse, it is hidden.
     */
    private void showShengjizhuang(String level_name) {
        if (goodInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(level_name) || "null".equals(level_name)) {
            return;
        }
        String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
        String commission_money = String.valueOf(goodInfo.get("commission_money"));
        double money = 0;
        try {
            money = Double.valueOf(level_commission_money);
        } catch (Exception e) {
        }
        //升级省钱佣金和最高佣金相同,则不显示升级层
        if (level_commission_money.equals(commission_money) || money == 0 || TextUtils.isEmpty(level_name)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The favorite button requires a stored TOKEN; without one it opens login instead.
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, LoginSelectActivity.class));
            return;
        }
        collentionGoods("1");
    }

    /**
     * Sends the goods fields to GoodService.collection. tag "1" comes from the favorite button and
     * "2" from the link response. A successful reply with a "data" entry becomes message 3 to
     * refresh the favorite display; failures are ignored.
     */
    private void collentionGoods(String tag) {
        if (TextUtils.isEmpty(commission_rate)||"null".equals(commission_rate)){
            return;
        }
        String origin_id = String.valueOf(goodInfo.get("origin_id"));
        String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
        String good_image = String.valueOf(goodInfo.get("thumb"));
        String volume = "0";
        try {
            // volume must parse as a plain integer. For example "120" sends "120", while "120.0"
            // fails and falls through to sales_num; if that fails too, "0" is sent.
            volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
        }catch (Exception e){
            try {
                volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
            }catch (Exception es){

            }
        }
        String coupon_url = "null";
        if (!TextUtils.isEmpty(shortURL)) {//推广链接为空时传入字符串null
            coupon_url = shortURL;
        }
        String price = String.valueOf(goodInfo.get("coupon_price"));
        String zk_final_price = String.valueOf(goodInfo.get("origin_price"));
        String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
        String commission_money = String.valueOf(goodInfo.get("commission_money"));
        String title= String.valueOf(goodInfo.get("title"));
        // Stays 21 if the map's type cannot be parsed as a number.
        int type = 21;
        try {
            double d = Double.valueOf(String.valueOf(goodInfo.get("type")));
            type = (int) d;
        } catch (Exception e) {
            Log.e(TAG, "=============");
        }
        GoodService.getInstance(this).collection(origin_id, commission_rate, tag, coupon_money, good_image, volume, coupon_url, price, zk_final_price, level_commission_money, commission_money, title, String.valueOf(type), new ServiceCallBack() {
            @Override
            public void success(HashMap data) {
                if (data.get("data") != null) {
                    Message message = new Message();
                    message.obj = data.get("data");
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap data) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isNotification) {
            initGoodsData();
            initGoodsData(goodInfo);
        }
    }

    private void initView() {
        shopdetailsfragment_layout = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        // setOnClickListener replaces the listener ButterKnife set at bind time, so taps on the
        // buy button reach startApp through onClick(View).
        purchase_btn.setOnClickListener(this);
        Theme.setThemeColor(purchase_btn, Theme.TYPE_BUTTON);
        Theme.setThemeColor(yugushouyi_layout, Theme.TYPE_ACCENT);
        Theme.setThemeColor(shegnjiyunyingshang, Theme.TYPE_ACCENT);
        Theme.setThemeColor(gotoShop, Theme.TYPE_ACCENT);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // Loads the coupon background from AppApplication.GOODINFOLINGQUANBG, bypassing the memory
        // cache. A successfully loaded drawable becomes the coupon layout's background.
        Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG).skipMemoryCache(true)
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
     * Fires three requests keyed by origin_id that may answer in any order: promotion link, detail
     * images and shop data. Each success becomes a message to the Handler. Nothing is requested
     * while goodInfo is null.
     */
    private void initGoodsData() {
        if (goodInfo != null) {
            item_id = String.valueOf(goodInfo.get("origin_id"));
            String coupon_url = "";
            try {
                // If the map has no "extras" map, the cast or lookup throws and coupon_url stays
                // "".
                coupon_url = String.valueOf(((HashMap) goodInfo.get("extras")).get("coupon_url"));
            } catch (Exception e) {
            }
            GoodService.getInstance(this).getJdUri(item_id, coupon_url, new ServiceCallBack() {
                @Override
                public void success(HashMap data) {
                    HashMap hashMap = (HashMap) data.get("data");
                    Message message = new Message();
                    message.what = 2;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap data) {
                }
            });
            //获取商品详情
            GoodService.getInstance(this).getGoods_jd_DetailFromId(item_id, new ServiceCallBack() {
                public void success(HashMap data) {
                    HashMap hashMap = (HashMap) data.get("data");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap data) {
                }
            });
            GoodService.getInstance(this).get_jd_ShopNameFromId(item_id, new ServiceCallBack() {
                @Override
                public void success(HashMap data) {
                    HashMap hashMap = (HashMap) data.get("data");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap data) {

                }
            });
        }
    }


    /**
     * Opens the "/rightsConter" link through ActivityManager with the label 升级运营商.
     */
    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        //升级运营商
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    //去京东客户端界面
    @OnClick(R.id.purchase_btn)
    public void startApp() {

        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            Intent intent = new Intent();
            intent.setClass(this, LoginSelectActivity.class);
            startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(shortURL)) {
            KaipuleUtils.getInstance(this).openUrlToApp(shortURL);
        } else {
            Toast.makeText(this, "商品链接获取失败，请重新加载...", Toast.LENGTH_SHORT).show();
        }
    }


    //进入店铺
    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) > 1000) {
            mLastClickTime = currentTime;
            if (!TextUtils.isEmpty(shopUrl)) {
                Intent intent = new Intent();
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
                    intent.setClass(this, LoginSelectActivity.class);
                } else {
                    intent.setClass(this, AutoTitleWebViewActiuvity.class);
                    intent.putExtra("url", shopUrl.contains("http") ? shopUrl : "https://" + shopUrl);
                }
                startActivity(intent);
            } else {
                Toast.makeText(this, "获取店铺地址失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the images as strings and adds one empty title per image. The lists are filled even
     * when the banner view is null, but the banner is only set up when it exists. It is sized as a
     * square of screen width by screen width, with autoplay off.
     */
    private void initBarnerData(final ArrayList top_images) {
        banner_top_images.clear();
        banner_top_titles.clear();
        if (top_images != null) {
            for (int i = 0; i < top_images.size(); i++) {
                banner_top_images.add(String.valueOf(top_images.get(i)));
                banner_top_titles.add("");
            }
        }
        if (shopinfo_banner == null) {
            return;
        }
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenTools.instance(this).getScreenWidth(), ScreenTools.instance(this).getScreenWidth());// 控件的宽高强制设成屏幕宽度
        shopinfo_banner.setLayoutParams(linearParams); //使设置好的布局参数应用到banner
        //设置banner样式
        shopinfo_banner.setBannerStyle(2);
        //设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        shopinfo_banner.setImages(banner_top_images);
        //设置banner动画效果
        shopinfo_banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        shopinfo_banner.setBannerTitles(banner_top_titles);
        //关闭自动轮播
        shopinfo_banner.isAutoPlay(false);
        //设置轮播时间
        shopinfo_banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        shopinfo_banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        shopinfo_banner.start();

    }

    /**
     * Tabs are added only when none exist, because initData runs on every start. The selection
     * listener is replaced on each call. Tab 0 scrolls to the top, and tab 1 scrolls to the detail
     * fragment's Y position.
     */
    private void initTab() {
        if (shopinfo_tablayout.getTabCount() == 0) {
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        }
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "------" + tab.getPosition());
                isClickSmoot = true;
                switch (tab.getPosition()) {
                    case 0:
                        shopinfo_scrollView.fullScroll(ScrollView.FOCUS_UP);
                        break;
                    case 1:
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setOnScrollChangeListener() {
        shopinfo_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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

                if (scrollY > 1000) {
                    gotoTop_btn.setVisibility(View.VISIBLE);
                } else {
                    gotoTop_btn.setVisibility(View.GONE);
                }
                // Keeps the selected tab in step with the scroll. For example, with the fragment
                // at Y 1200 and height 3000, scrollY 2000 selects tab 1 and scrollY 800 selects
                // tab 0.
                if (!isClickSmoot && shopdetailsfragment_layout != null) {
                    if (scrollY > shopdetailsfragment_layout.getView().getY() && scrollY < shopdetailsfragment_layout.getView().getY() + shopdetailsfragment_layout.getView().getHeight()) {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                            shopinfo_tablayout.getTabAt(1).select();
                        }
                    } else {
                        if (shopinfo_tablayout.getSelectedTabPosition() != 0 ) {
                            shopinfo_tablayout.getTabAt(0).select();
                        }

                    }
                }
            }
        });
    }

    //分享有赚
    @OnClick(R.id.share_zhuan)
    public void shareOnClick() {
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, LoginSelectActivity.class));
            return;
        }
        try {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("obj", shareGoods);
            intent.putExtra("type", 1);
            intent.putExtra("goodurl", shortURL);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.base_back)
    public void onBackClick() {
        if (!isNotification || AppApplication.isStartMainTabActivity) {
            finish();
        } else {
            WelComeActivity.navigation(this);
            finish();
        }
    }

    @OnClick(2131296752)
    public void gotoHome(View view) {
        if (!isNotification || AppApplication.isStartMainTabActivity) {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra("gohome", "/home");
            startActivity(intent);
        } else {
            WelComeActivity.navigation(this);
        }
        finish();
    }
}
