/*
 * Binds each item map of the list to one item_brand_main_list row: a rounded thumbnail, title,
 * sold count, coupon and original prices, coupon value, estimated commission and a platform icon
 * chosen by the item's "type". The list passed to the constructor is the one the base
 * CommonAdapter draws from, so callers refill that list and then call notifyDataSetChanged.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.base.ScreenTools;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class BrandMainListAdapter extends CommonAdapter<HashMap> {


    private Context context;
    private List<HashMap> datas;

    public BrandMainListAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_brand_main_list, datas);
        this.context = context;
        this.datas = datas;

    }


    @Override
    protected void convert(ViewHolder viewHolder, HashMap item, final int position) {
        // The corner radius is 3 dp converted to pixels for the current screen; images are cached
        // on disk in both source and transformed form and are kept in memory.
        RequestOptions options = RequestOptions
                //设置图片圆角角度
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                //强制Glide在内存中缓存图片
                .skipMemoryCache(false);

        RequestOptions options1 = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
        Glide.with(context).load(item.get("thumb")).apply(options1).into((ImageView) viewHolder.getView(R.id.goodsLogo));


        viewHolder.setText(R.id.goods_title, String.valueOf(item.get("title")));
        // Values are concatenated as they are, so a missing key shows as "null".
        viewHolder.setText(R.id.good_yishou, "已售:" + item.get("volume"));
        viewHolder.setText(R.id.home_tuijian_jiage, "" + item.get("coupon_price"));
        viewHolder.setText(R.id.home_tuijian_sc_jiage, "" + item.get("origin_price"));

        TextView home_tuijian_sc_jiage = viewHolder.getView(R.id.home_tuijian_sc_jiage);
        // The strike-through flag is OR-ed into the existing paint flags so other flags stay set;
        // it is applied on every bind, so recycled rows keep it.
        home_tuijian_sc_jiage.getPaint().setFlags(home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        viewHolder.setText(R.id.goods_title, "" + item.get("title"));

        viewHolder.setText(R.id.goods_coupon_money, item.get("coupon_money") + "元券");

        viewHolder.setText(R.id.yuguzhuang, "预估赚￥" + item.get("commission_money"));


        // A missing or non-integer "type" counts as 11.
        int fqcatid = 11;
        try {
            fqcatid = Integer.valueOf(String.valueOf(item.get("type")));
        } catch (Exception e) {
        }

        // Type 41 and any unknown type fall to the default branch and show the same icon as type
        // 11.
        switch (fqcatid) {
            case 11:
                viewHolder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                viewHolder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.tianmao_icon);
                break;

            case 31:
                viewHolder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;

            case 21:
                viewHolder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.jidong_icon);
                break;

            default:
                viewHolder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;


        }


    }


}
