/*
 * Shows a one-line ticker that rolls vertically between two stacked TextViews. On each tick, the
 * visible line slides up and out while the next line slides in from below. Items come first from a
 * cached copy of the getBoBoInfo data and then from ConfigService. Both sources post to the
 * handler as message 0, which rebuilds the list from the "commission" and "goods" arrays and
 * restarts scrolling. An item with an "origin_id" becomes a clickable goods line whose tap opens a
 * detail page, sometimes after fetching details through GoodService; any other item becomes a
 * colored commission sentence. updateView restyles the text, background, padding and left image
 * from a config map.
 */
package com.by.yuquan.app.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ScrollTextView extends LinearLayout {

    private Context mContext;

    /**
     * The two lines swap roles on each tick, one sliding out while the other slides in, so two
     * views serve a list of any length.
     */
    private TextView mBannerTV1, mBannerTV2;
    private ImageView leftImage;

    /**
     * Reposts itself every 3000 ms until stopScroll removes it.
     */
    private Runnable runnable;

    /**
     * Flips on each tick: true means mBannerTV2 ends in view, false means mBannerTV1 does.
     */
    private boolean isShow = false;

    /**
     * Index of the item that moves out on the next tick; the item at position + 1 moves in.
     */
    private int position = 0;

    //Y轴平移的距离
    private int offsetY = 100;
    /**
     * Start and end translations of the two animations, recomputed on each tick from isShow.
     */
    private int startY1, endY1, startY2, endY2;
    /**
     * Holds the items as HashMaps. Once it has more than one item, its last entry repeats the
     * first so the roll can wrap without a jump.
     */
    private ArrayList list;

    public ArrayList getList() {
        return list;
    }

    /**
     * Appends a copy of the first item when there are two or more, so the list passed in grows by
     * one; e.g. [A, B, C] becomes [A, B, C, A]. The runnable resets position to 0 when it reaches
     * the last index, and because that entry equals the first, the display continues seamlessly. A
     * single-item list is left as is and never scrolls.
     */
    public void setList(ArrayList list) {
        this.list = list;
        if(list.size() > 1){
            list.add(list.get(0));
        }
    }


    /*启动循环播放文本*/
    public void startScroll() {

        // Shows the first item at once in mBannerTV1, so something is visible before the first
        // tick.
        if (list != null && list.size() > 0) {
            setTextData(mBannerTV1, (HashMap) list.get(0));
        }

        // hasPostRunnable keeps repeated calls from posting a second runnable, which would double
        // the tick rate.
        if(list != null && list.size() > 1){
            if(! hasPostRunnable){
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        }else{
            // With one item or none there is nothing to roll, so the flag is cleared.
            hasPostRunnable = false;
        }
    }

    private boolean hasPostRunnable = false;

    /*停止循环播放文本*/
    public void stopScroll() {
        // Must run before the list is rebuilt, because a pending tick reads list and position.
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    private Handler handler;

    /**
     * Backing list reused by initViewData; it is cleared and refilled on each data message, so
     * setList's wrap copy does not pile up.
     */
    ArrayList demographicsList = new ArrayList();

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Only this constructor inflates the layout, builds the handler and runnable, and loads data;
     * the constructors taking attributes end at the LinearLayout super constructor.
     */
    public ScrollTextView(Context context) {
        this(context, null);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        mBannerTV1 = (TextView) v.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) v.findViewById(R.id.tv_banner2);
        leftImage = (ImageView) v.findViewById(R.id.leftImage);
        scroll_content_layout = (RelativeLayout) v.findViewById(R.id.scroll_content_layout);

        // The handler uses the looper of the thread that builds the view, so service callbacks
        // post here before touching views. Message 0 carries getBoBoInfo data to initViewData;
        // message 21 carries the first goods record fetched by getGoodsInfo and opens its detail
        // activity.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                         initViewData((HashMap) msg.obj);
                        break;
                    case 21:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap)msg.obj);
                            mContext.startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace for [A, B, C, A]: tick 1 sets TV1=A and TV2=B and slides B in; tick 2 sets
                // TV2=B and TV1=C; tick 3 sets TV1=C and TV2=A; tick 4 finds position 3, resets it
                // to 0, and shows B next with no visible jump.
                isShow = !isShow;
                // Resets at the last index rather than past it, because position + 1 is read below
                // and would run past the end.
                if (position == list.size() - 1) {
                    position = 0;
                }
                //根据标志位判断哪一个先显示，哪一个后显示
                if (isShow) {
                    setTextData(mBannerTV1, (HashMap) list.get(position++));
                    setTextData(mBannerTV2, (HashMap) list.get(position));
                } else {
                    setTextData(mBannerTV2, (HashMap) list.get(position++));
                    setTextData(mBannerTV1, (HashMap) list.get(position));
                }
                // The outgoing line moves from 0 to -offsetY and the incoming one from offsetY to
                // 0 over 300 ms; e.g. with isShow true, TV1 goes from 0 to -100 px and TV2 from
                // 100 to 0.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1);
                animator1.setDuration(300);
                animator1.start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2);
                animator2.setDuration(300);
                animator2.start();
                // Schedules the next tick 3000 ms after this one starts, so each line rests about
                // 2.7 s after its 300 ms slide.
                handler.postDelayed(runnable, 3000);
            }
        };
        initData();
    }

    /**
     * An item counts as a goods record when it has a non-null "origin_id"; the catch returns false
     * if the lookup itself throws.
     */
    private boolean checkISGoods(HashMap dataMap){
        Object origin_id;
        try{
            origin_id = dataMap.get("origin_id");

        }catch (Exception e){
            return false;
        }
        return origin_id != null;
    }

    /**
     * Fills one TextView from an item. Both views are reused for every item, so each branch resets
     * the left drawable, and the goods branch also replaces the click listener.
     */
    private void setTextData(TextView textView,HashMap dataMap){
        if(checkISGoods(dataMap)){
            try{
                // The type is parsed first, so a non-numeric "type" lands in the empty catch and
                // the view keeps its previous text and listener.
                int type = Integer.valueOf(String.valueOf(dataMap.get("type")));
                Drawable drawable= getResources().getDrawable(R.mipmap.chaozan_bobo);
                /// 这一步必须要做,否则不会显示.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The leading spaces separate the text from the icon.
                textView.setText("  "+dataMap.get("title"));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Type 21 first fetches full details by origin_id and opens the page from
                        // handler message 21. Type 31 and every other type pass this map straight
                        // to one of two detail activities as the "good" extra.
                        switch(type){
                            case 21:
                                getGoodsInfo("21",String.valueOf(dataMap.get("origin_id")));
                                break;
                            case 31:
                                intent.setClass(mContext, ShopPddInfoactivity.class);
                                intent.putExtra("good", dataMap);
                                mContext.startActivity(intent);
                                break;
                            default:
                                intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                                intent.putExtra("good", dataMap);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });

            }catch (Exception e){
            }
        }else{
            Drawable drawable= null;
            // Builds an HTML sentence with the nickname and price in #FE4F43 and a random minute
            // count from 0 to 59, drawn anew each time the item is shown.
            StringBuffer sbf = new StringBuffer();
            sbf.append("<span style='color:#FE4F43'>"+dataMap.get("nickname")+"</span>")
                    .append("  "+new Random().nextInt(60))
                    .append("分钟之前获得佣金")
                    .append("<span style='color:#FE4F43'>"+dataMap.get("price")+"</span>")
                    .append("元。");
            // Clears any icon a previous goods item left on this view.
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText(Html.fromHtml(sbf.toString()));
        }

    }

    /**
     * The request type is reused as the message code, and the handler acts only on 21. The first
     * element of "data" is sent only if its origin_id is non-empty; failures and malformed
     * responses are ignored.
     */
    private void getGoodsInfo(String type, String origin_id) {
        GoodService.getInstance(mContext).getmaterial_detail(type, origin_id, new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                if (result.get("data") != null) {
                    try {
                        if(!TextUtils.isEmpty(String.valueOf(((HashMap)((ArrayList)(result.get("data"))).get(0)).get("origin_id")))){
                            Message msg = new Message();
                            msg.what = Integer.valueOf(type);
                           msg.obj = ((ArrayList)(result.get("data"))).get(0);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void fail(HashMap result) {

            }
        });
    }

    /**
     * Expects "commission" and "goods" lists in the map, with commission lines placed first.
     * Scrolling stops and position resets before the list is replaced, so a pending tick never
     * indexes the new list with an old position.
     */
    private void initViewData(HashMap data){
        ArrayList commissionList = (ArrayList) data.get("commission");
        ArrayList bobaoList = (ArrayList) data.get("goods");
        stopScroll();
        demographicsList.clear();
        position = 0;
        demographicsList.addAll(commissionList);
        demographicsList.addAll(bobaoList);
        setList(demographicsList);
        startScroll();
    }

    /**
     * Loads the image at its original size; a null or empty url leaves the current image in place.
     */
    public void setLeftImage(String url){
        if(!TextUtils.isEmpty(url)){
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL);
            Glide.with(getContext()).load(url).apply(options).into(leftImage);
        }
    }

    private boolean bobao_cache = false;

    /**
     * Shows the cached data first, then requests fresh data. The network result is cached and
     * posted the same way, so it replaces the cached list through initViewData when it arrives.
     */
    private void initData() {
        bobao_cache = false;

        String bobao_info_cache = CacheUtils.getInstance().getData(getContext(),"getBoBoInfo");
        if(!TextUtils.isEmpty(bobao_info_cache)) {
            try {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(bobao_info_cache);
                if(data != null){
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                    bobao_cache = true;
                }
            }catch(Exception e){
            }
        }

        ConfigService.getInstance(mContext).getBoBoInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                if(result.get("data") != null){
                    //缓存数据
                    CacheUtils.getInstance().setData(getContext(),"getBoBoInfo",result.get("data") );

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result.get("data");
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void fail(HashMap result) {
            }
        });
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private RelativeLayout scroll_content_layout;

    /**
     * Size, bgColor and padding are each applied inside their own try, so a bad value skips only
     * that setting. Text color falls back to 0x00000000, fully transparent, when "color" can't be
     * parsed. Padding is given in dp, converted to pixels, and applied to all four sides.
     */
    public void updateView(LinkedTreeMap data){
        setLeftImage(String.valueOf(data.get("img")));
        try {
            mBannerTV1.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
            mBannerTV2.setTextSize(Float.valueOf(String.valueOf(data.get("size"))));
        } catch (Exception e) {
        }

        int color = 0x00000000;
        try {
            color = ColorUtil.formtColor(String.valueOf(data.get("color")));
        } catch (Exception e) {
        }
        mBannerTV1.setTextColor(color);
        mBannerTV2.setTextColor(color);

        //背景色
        try {
            int bg_color = ColorUtil.formtColor(String.valueOf(data.get("bgColor")));
            scroll_content_layout.setBackgroundColor(bg_color);

        } catch (Exception e) {
        }

        //内间距
        try {
            int padding= Integer.valueOf(String.valueOf(data.get("padding")));
            padding = ScreenTools.instance(mContext).dip2px((padding));
            scroll_content_layout.setPadding(padding,padding,padding,padding);
        } catch (Exception e) {
        }
        // Without a "leftLink" map the left image still gets a listener, which passes an empty
        // Linked.
        LinkedTreeMap leftLinked = (LinkedTreeMap)(data.get("leftLink"));
        Linked linked = new Linked();
        if(leftLinked != null){
            linked.setUrl(String.valueOf(leftLinked.get("url")));
            linked.setLabel(String.valueOf(leftLinked.get("label")));
            linked.setType(String.valueOf(leftLinked.get("type")));
        }
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(mContext,linked);
            }
        });
    }

}
