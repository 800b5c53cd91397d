/*
 * Adapts a list of Gson JsonObject goods items to list rows, reusing each recycled row through a
 * ViewHolder stored in its tag. Binding loads the thumbnail through Glide, picks a shop icon from
 * the item's numeric type, and writes the title, prices, sold count and coupon amount as plain
 * text via jsonText.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class HomeTuijianAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Entries are cast to JsonObject when bound, so every element must be one.
     */
    private ArrayList list = new ArrayList();

    /**
     * The passed list replaces the empty default and is kept by reference.
     */
    public HomeTuijianAdapter(Context context, ArrayList list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated and its views are looked up once.
        // Otherwise the holder stored in the tag already has them.
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed to inflate, so the layout root's own layout_ attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.home_tuijian_layout_items,
                    null);
            holder.home_tuijian_sc_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
            holder.goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            holder.form_shop_logo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
            holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.home_tuijian_jiage = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
            holder.good_yishou = (TextView) convertView.findViewById(R.id.good_yishou);


            holder.goods_share_zhuan = (TextView) convertView.findViewById(R.id.goods_share_zhuan);
            holder.goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            holder.shengjizhuang = (TextView) convertView.findViewById(R.id.shengjizhuang);
            holder.yuguzhuang = (TextView) convertView.findViewById(R.id.yuguzhuang);


            // Storing the holder in the tag is what lets the else branch skip the lookups on
            // reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ORing the flag onto the current flags keeps the paint's other flags, and it does no harm
        // on a recycled row that already has the flag.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Radius is 3 dp in pixels. ALL disk caching keeps both the downloaded source and the
        // transformed result.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
        // jsonText gives a primitive's plain value without quotes, and a missing key becomes "null".
        GlideUrl glideUrl = new GlideUrl(jsonText(((JsonObject) list.get(position)).get("thumb")), new LazyHeaders.Builder()
                .build());
        Glide.with(mContext)
                .load(glideUrl).apply(options)
                .into(holder.goodsLogo);


        // This parses the element's JSON text, not its value. A bare number such as 11 parses, but
        // a quoted string like "11", a decimal like 11.0 or a missing key (text null) makes
        // Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(String.valueOf(((JsonObject) list.get(position)).get("type")));
        // Any code without its own case gets the same icon as 11.
        switch (type) {
            case 11:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
        }

        // Each field shows the element's plain value. A number 9.9 shows as 9.9, a string appears
        // without quotes, and a missing key shows null.
        holder.goods_title.setText(jsonText(((JsonObject) list.get(position)).get("title")));
        holder.home_tuijian_jiage.setText(jsonText(((JsonObject) list.get(position)).get("coupon_price")));
        holder.home_tuijian_sc_jiage.setText(jsonText(((JsonObject) list.get(position)).get("origin_price")));
        holder.good_yishou.setText("已售:" + jsonText(((JsonObject) list.get(position)).get("volume")));
        holder.goods_coupon_money.setText(jsonText(((JsonObject) list.get(position)).get("coupon_money")) + "元券");
        return convertView;
    }

    /**
     * Primitives give their value via getAsString. Null, JsonNull, objects and arrays fall through
     * to String.valueOf, so a nested object or array shows as its JSON text, and JsonNull or a
     * missing key shows null.
     */
    private static String jsonText(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : String.valueOf(e);
    }

    class ViewHolder {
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
    }
}
