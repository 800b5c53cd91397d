/*
 * Adapter for the home recommendation list, where each row is a HashMap describing a product.
 * Binding loads the thumbnail with shared Glide options built once in the constructor. It also
 * picks a platform icon from the numeric "type" and fills in prices, sales, commission and coupon
 * text, plus a coupon progress bar. An upgrade-commission label is shown only when it carries a
 * distinct non-zero value. A tap, debounced through one timestamp shared by all rows, opens the
 * detail screen for the row's platform and passes the whole map as "good". Position 0 gets its own
 * view type and extra first-row styling.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter extends RecyclerView.Adapter<HomeIndexFragmentAdapter.BaseViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList list = new ArrayList();
    private Context context;
    /**
     * Shared by all rows, so a tap on any row within 1000 ms of the last accepted tap on any row
     * is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Built once and reused for every bind; skipMemoryCache(true) with DiskCacheStrategy.RESOURCE
     * means images come back from the disk cache of transformed results, not from memory.
     */
    private RequestOptions options;

    public HomeIndexFragmentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Both transforms use a 3 dp corner radius.
        options = new RequestOptions()
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));

    }

    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored, so both types inflate the same layout into ViewHolder, which
        // lets the cast in onBindViewHolder always succeed.
        BaseViewHolder viewHolder = null;
        View view = mInflater.inflate(R.layout.home_tuijian_layout_items_new, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Strike-through is added to the paint's existing flags.
        viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(viewHolder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String img = String.valueOf(((HashMap) list.get(position)).get("thumb"));
        GlideUrl glideUrl = new GlideUrl(img, new LazyHeaders.Builder()
                .build());
        // thumbnail(0.1f) first shows a copy at a tenth of the size, and override(200,200) decodes
        // the image at 200 by 200 pixels.
        Glide.with(context).load(glideUrl).apply(options).thumbnail(0.1f).override(200,200).into(viewHolder.goodsLogo);
        String types = String.valueOf(((HashMap) list.get(position)).get("type"));
        // The type is parsed as a Double, so both "11" and "11.0" become 11 after intValue(); a
        // missing type ("null") throws NumberFormatException. It is final so the click listener
        // can read it.
        final Double type = Double.valueOf(types);
        // Any unlisted type, 41 included, shows the Taobao icon.
        switch (type.intValue()) {
            case 11:
                viewHolder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                viewHolder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                viewHolder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                viewHolder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                viewHolder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        viewHolder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
        viewHolder.home_tuijian_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
        viewHolder.home_tuijian_sc_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("origin_price")));
        // Map values are joined straight into the text, so a missing key shows as "null".
        viewHolder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
        viewHolder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
        viewHolder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");

        String commission_money = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
        viewHolder.yuguzhuang.setText("预估赚￥" + commission_money);
        String level_commission_money = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
        // The upgrade label is hidden for an empty value, "null", the zero forms "0", "0.0" and
        // "0.00", or text equal to commission_money. With commission "1.5" and level "1.5" it is
        // hidden, and with level "2.0" it shows "升级赚￥2.0". The compare is on text, so "1.5" and
        // "1.50" count as different. INVISIBLE keeps the label's space in the layout.
        if (TextUtils.isEmpty(level_commission_money) || "null".equals(level_commission_money) || "0".equals(level_commission_money) || "0.0".equals(level_commission_money) || "0.00".equals(level_commission_money) || level_commission_money.equals(commission_money)) {
            viewHolder.shengjizhuang.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
            viewHolder.shengjizhuang.setText("升级赚￥" + level_commission_money);
        }
        // couponnum and couponreceive must read as plain integers, or parseInt throws; with 100
        // and 40 the bar is 40 percent full.
        viewHolder.progressBar2.setMax(Integer.parseInt(String.valueOf(((HashMap) list.get(position)).get("couponnum"))));//设置进度条的最大值
        viewHolder.progressBar2.setProgress(Integer.parseInt(String.valueOf(((HashMap) list.get(position)).get("couponreceive"))));//设置进度条的当前值
        viewHolder.tv_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume")+"件");

        viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // A tap is accepted only more than 1000 ms after the last accepted one, and it
                // restarts that window even when its type then opens nothing.
                if (currentTimeMillis - mLastClickTime > 1000) {
                    mLastClickTime = currentTimeMillis;
                    Intent intent = new Intent();
                    // Types 11 and 12 share the Taobao detail screen, 41 opens the Suning one.
                    // Other types open no screen.
                    switch (type.intValue()) {
                        case 11:
                        case 12:
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            break;
                        case 21:
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            break;
                        case 31:
                            intent.setClass(context, ShopPddInfoactivity.class);
                            break;
                        case 41:
                            intent.setClass(context, ShopSuNingInfoactivity.class);
                            break;
                        default:
                            return;
                    }
                    // The row's whole map goes to the detail screen under "good", read from the
                    // position captured when the row was bound.
                    intent.putExtra("good", ((HashMap) list.get(position)));
                    context.startActivity(intent);
                }
            }
        });


        // Only the first row gets the gradient background, the 10 dp padding, the top banner and a
        // hidden partition line.
        if (position == 0) {
            viewHolder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_miaosha_jianbian_bg));
            viewHolder.ll_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_home_item_bg_yuan));
            viewHolder.ll_main.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
            viewHolder.ll_top_first.setVisibility(View.VISIBLE);
            viewHolder.partition_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (list != null && list.size() != 0) ? list.size() : 0;
    }


    /**
     * Holders are pooled by view type, so the holder styled for position 0 is only reused for
     * position 0, and other rows never receive that styling.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    class MoreGoosdHolder extends BaseViewHolder {


        public MoreGoosdHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ZiXuanGoodsHolder extends BaseViewHolder {


        public ZiXuanGoodsHolder(@NonNull View itemView) {
            super(itemView);
        }

    }


    /**
     * Converts dp to pixels by rounding to the nearest integer; 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 pixels.
     */
    public   int dp2px(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Common supertype named in the adapter's generic parameter, so every holder class here can
     * pass through onCreateViewHolder and onBindViewHolder.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ZdyViewHolder extends BaseViewHolder {
        public LinearLayout linearLayout;

        public ZdyViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view;
        }
    }

    /**
     * Caches the row's views; convertView is the root that takes the row's click listener.
     */
    class ViewHolder extends BaseViewHolder {
        public View convertView;

        public TextView home_tuijian_sc_jiage;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_share_zhuan;
        public TextView shengjizhuang;
        public TextView yuguzhuang;
        public TextView goods_coupon_money;
        public TextView tv_yishou;
        public TextView tv_rob;
        public ProgressBar progressBar2;
        public LinearLayout ll_sub, ll_main, ll_top_first, partition_line;

        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            home_tuijian_sc_jiage = convertView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = convertView.findViewById(R.id.goodsLogo);
            form_shop_logo = convertView.findViewById(R.id.form_shop_logo);
            goods_title = convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage = convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = convertView.findViewById(R.id.good_yishou);
            goods_share_zhuan = convertView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money= convertView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = convertView.findViewById(R.id.shengjizhuang);
            yuguzhuang = convertView.findViewById(R.id.yuguzhuang);

            tv_yishou = convertView.findViewById(R.id.tv_yishou);
            tv_rob = convertView.findViewById(R.id.tv_rob);
            progressBar2 = convertView.findViewById(R.id.progressBar2);

            ll_sub = convertView.findViewById(R.id.ll_sub);
            ll_main = convertView.findViewById(R.id.ll_main);
            ll_top_first = convertView.findViewById(R.id.ll_top_first);
            partition_line = convertView.findViewById(R.id.partition_line);

        }
    }
}
