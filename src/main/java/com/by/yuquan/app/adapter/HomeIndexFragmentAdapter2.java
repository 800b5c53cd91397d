/*
 * Feeds a RecyclerView whose first position is a header built from
 * AppApplication.HOMEN_CHILD_CONTENT and whose other positions are goods rows drawn from HashMap
 * entries in the list. getItemViewType decides the kind by position alone. onCreateViewHolder
 * builds or reuses the matching holder. onBindViewHolder fills goods rows and sends their clicks
 * to a detail screen chosen by the item's numeric type. The header is built once, when its holder
 * is first created, and the same holder is handed back on later requests; binding it does nothing.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter2 extends RecyclerView.Adapter<HomeIndexFragmentAdapter2.BaseViewHolder> {

    /**
     * Untyped list of row data. Entries at positions 1 and up are read as HashMap, while entry 0
     * is never bound because position 0 is the header.
     */
    private ArrayList list = new ArrayList();
    private Context context;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so changes the caller makes to it show up once the caller
     * notifies the adapter.
     */
    public HomeIndexFragmentAdapter2(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Cached header holder; once set, it is returned for every later type 0 request, so its
     * content is built only once.
     */
    private ZdyViewHolder zdyViewHolder = null;
    private ViewHolder viewHolder = null;

    @Override
    @NonNull
    public HomeIndexFragmentAdapter2.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeIndexFragmentAdapter2.BaseViewHolder baseViewHolder;
        // viewType is 0 or 1 here, and getItemViewType maps 0 to 0 and any other value to 1, so
        // the switch sees the same value it was given.
        switch (getItemViewType(viewType)) {
            case 0:

                //解析动态返回的精选栏目的数据添加到linearlayout;
                if (null == zdyViewHolder) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // If the header content is still null at this point, the header stays an empty
                    // vertical layout, and because the holder is cached this adapter does not
                    // rebuild it later.
                    if(AppApplication.HOMEN_CHILD_CONTENT!=null){
                        AutoCreateView autoCreateView = new AutoCreateView(context, linearLayout);
                        autoCreateView.createView(AppApplication.HOMEN_CHILD_CONTENT);
                    }
                    // The holder wraps the layout that AutoCreateView filled, so what the header
                    // shows is whatever createView added to it.
                    zdyViewHolder = new ZdyViewHolder(linearLayout);
                    baseViewHolder = zdyViewHolder;
                } else {
                    baseViewHolder = zdyViewHolder;
                }
                break;
            case 1:
                // Each type 1 request gets a new goods row holder; the field keeps the latest one.
                View convertView = mInflater.inflate(R.layout.home_tuijian_layout_items,parent,false);
                viewHolder = new ViewHolder(convertView);
                baseViewHolder = viewHolder;
                break;
            default:
                baseViewHolder = new ViewHolder(mInflater.inflate(R.layout.home_tuijian_layout_items,parent,false));
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(final @NonNull HomeIndexFragmentAdapter2.BaseViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case 0:
                // Header content was filled in at creation, so binding has nothing to set.
                break;

            case 1:
                ViewHolder viewHolder = (ViewHolder) holder;


                // Strike-through is added to the paint's existing flags, which crosses out the
                // original price.
                viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(viewHolder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Corner radius is 3 dp converted to pixels. RESOURCE disk caching keeps only the
                // decoded, transformed image, not the source download.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false);
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
                GlideUrl glideUrl = new GlideUrl(String.valueOf(((HashMap) list.get(position)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                // A thumbnail at 10% size shows first, and the image is requested at 200 by 200
                // pixels.
                Glide.with(context)
                        .load(glideUrl).apply(options).thumbnail(0.1f) .override(200, 200)
                        .into(viewHolder.goodsLogo);


                // Parsing through Double lets a value like 11.0 or the text "11" become 11. A
                // missing key turns into the text null, which Double.valueOf rejects with
                // NumberFormatException.
                final int type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();

                // Here the type only chooses the icon; any unknown code gets the same icon as 11.
                switch (type) {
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
                }

                // String.valueOf shows a missing title as the text null rather than failing.
                viewHolder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
                viewHolder.home_tuijian_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
                viewHolder.home_tuijian_sc_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("origin_price")));
                // Concatenation turns a missing value into the text null after the prefix.
                viewHolder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
                viewHolder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
                viewHolder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");
                // The listener captures position and type as they were at bind time, but the map
                // passed as the good extra is read from the list when the click happens.
                viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Types 11 and 12 share one detail screen. For any other type no target
                        // class is set, so nothing is started.
                        switch (type) {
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
                            default:
                                return;
                        }

                        // If the list changed since binding, this reads whatever entry now sits at
                        // the captured position.
                        intent.putExtra("good", (HashMap) list.get(position));
                        context.startActivity(intent);
                    }
                });

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * Common base type, so one adapter can return both the header holder and the goods row holder.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends BaseViewHolder {
        public View convertView;
        public TextView home_tuijian_sc_jiage;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_share_zhuan;
        public TextView goods_coupon_money;
        public TextView shengjizhuang;
        public TextView yuguzhuang;

        /**
         * Looks up every row view once, so each bind reuses the references it found.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            home_tuijian_sc_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            form_shop_logo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
            goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = (TextView) convertView.findViewById(R.id.good_yishou);

            goods_share_zhuan = (TextView) convertView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = (TextView) convertView.findViewById(R.id.shengjizhuang);
            yuguzhuang = (TextView) convertView.findViewById(R.id.yuguzhuang);
        }
    }

    class ZdyViewHolder extends BaseViewHolder {
        public LinearLayout linearLayout;

        /**
         * The item view must itself be a LinearLayout, because it is cast directly.
         */
        public ZdyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView;
        }
    }

    class ZiXuanGoodsHolder extends BaseViewHolder {
        public ZiXuanGoodsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class MoreGoosdHolder extends BaseViewHolder {

        public MoreGoosdHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * 获取item的类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header and every other position is a goods row, so the header
        // takes the slot of the list's first entry.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }
}
