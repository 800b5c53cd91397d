/*
 * Shows the footprint goods list, one card per row map, and opens the matching shop detail page on
 * tap. onBindViewHolder reads every field through value(), maps the numeric type to a platform
 * badge, and hides the coupon and upgrade labels when their amounts are empty or zero. A tap on a
 * Pinduoduo row (type 31) starts ShopPddInfoactivity with the row map itself. Any other type goes
 * through getGoodsInfo, which asks GoodService for the goods detail and, on success, posts the
 * first result to the main-looper handler. The handler picks the detail activity from message.what
 * and passes the detail map as the good extra.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的足迹 适配器. The rows are the goods of user/collection-list (status 2), the same fields as
 * the favourites list: good_image, type, title, coupon_price, origin_price, sales_num,
 * coupon_money, commission_money, level_commission_money, origin_id. A tap opens the goods page:
 * Pinduoduo (31) with the row itself, the others after loading the goods detail.
 */
public class MyFoorPrintAdapter extends RecyclerView.Adapter<MyFoorPrintAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private LayoutInflater mInflater;
    /** Opens the detail page once getGoodsInfo has the goods map; what = goods type. */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Bound to the main looper, so the activity start happens on the UI thread even when the
        // service answers on another thread.
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent();
            // msg.what carries the type given to getGoodsInfo: 21 and 41 have their own pages,
            // while 11, 12 and any other value go to the Taobao page.
            switch (msg.what) {
                case 21://京东
                    intent.setClass(context, ShopJingDongInfoactivity.class);
                    break;
                case 41://苏宁
                    intent.setClass(context, ShopSuNingInfoactivity.class);
                    break;
                case 11://淘宝
                case 12://天猫
                default:
                    intent.setClass(context, ShopTaobaoInfoactivity.class);
                    break;
            }
            // The extra is the detail map from the service, not the footprint row.
            intent.putExtra("good", (HashMap) msg.obj);
            context.startActivity(intent);
            return true;
        }
    });

    public MyFoorPrintAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.list = list != null ? list : new ArrayList<HashMap<String, String>>();
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.myfootprint_adapter_item, viewGroup, false));
    }

    /** A row value as text (rows parsed from JSON may hold numbers); "" when missing. */
    private String value(int position, String key) {
        // The raw Map cast lets number values be read even though the declared type says String.
        Object v = ((Map) list.get(position)).get(key);
        if (v == null) {
            return "";
        }
        // Stripping quotes and treating the literal text null as missing makes "19.9" show as 19.9
        // and a JSON null show nothing.
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Center crop with 3dp rounded corners; DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
        Glide.with(context).load(value(position, "good_image")).apply(options).into(holder.fp_image);

        // Defaults to 11 (Taobao) when type is missing or not a number; parsing as a double
        // accepts both "21" and "21.0", each giving 21.
        int type = 11;
        try {
            type = (int) Double.parseDouble(value(position, "type"));
        } catch (Exception e) {
        }
        // 12, 21, 31 and 41 get their own badges; 11 and every other value get the Taobao badge.
        switch (type) {
            case 12:
                holder.fp_type.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.fp_type.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.fp_type.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            case 41:
                holder.fp_type.setBackgroundResource(R.mipmap.ic_suning);
                break;
            case 11:
            default:
                holder.fp_type.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        holder.fp_title.setText(value(position, "title"));
        holder.fp_price.setText(value(position, "coupon_price"));
        holder.fp_origin_price.setText("￥" + value(position, "origin_price"));
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        holder.fp_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.fp_sales.setText("已售:" + value(position, "sales_num"));
        String coupon = value(position, "coupon_money");
        // The coupon label is hidden for empty or zero amounts such as "0" or "0.00"; non-numeric
        // text is not zero and is shown, e.g. abc元券.
        if (TextUtils.isEmpty(coupon) || isZero(coupon)) {
            holder.fp_coupon.setVisibility(View.GONE);
        } else {
            holder.fp_coupon.setVisibility(View.VISIBLE);
            holder.fp_coupon.setText(coupon + "元券");
        }
        String commission = value(position, "commission_money");
        // The commission label is always shown; an empty value gives 预估赚￥.
        holder.fp_commission.setText("预估赚￥" + commission);
        // The upgrade label shows only a level commission that is set and differs from the own one.
        String level = value(position, "level_commission_money");
        // For example, own 1.20 and level 1.20 hides the label, while level 2.40 shows 升级赚￥2.40.
        // The comparison is on the text, so 1.2 and 1.20 count as different.
        if (TextUtils.isEmpty(level) || isZero(level) || level.equals(commission)) {
            holder.fp_upgrade.setVisibility(View.GONE);
        } else {
            holder.fp_upgrade.setVisibility(View.VISIBLE);
            holder.fp_upgrade.setText("升级赚￥" + level);
        }

        // Copied into a final local so the click listener reads the type parsed at bind time.
        final int goodsType = type;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is checked against the current list size, so
                // a list that has shrunk since does not throw.
                if (position >= list.size()) {
                    return;
                }
                if (goodsType == 31) {
                    Intent intent = new Intent(context, ShopPddInfoactivity.class);
                    // The row map goes to the Pinduoduo page as is; the cast holds because rows
                    // are HashMaps, which are Serializable.
                    intent.putExtra("good", (Serializable) list.get(position));
                    context.startActivity(intent);
                } else {
                    // Other types need the full detail first, looked up by the row's origin_id;
                    // their page opens later through the handler.
                    getGoodsInfo(goodsType, value(position, "origin_id"));
                }
            }
        });
    }

    /**
     * Non-numeric text counts as not zero, so callers then show the label; e.g. "0.0" is zero.
     * Callers test for empty text before calling.
     */
    private static boolean isZero(String s) {
        try {
            return Double.parseDouble(s) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取商品详情, then opens its page through the handler. Nothing opens when the request fails
     * or the answer has no goods.
     */
    private void getGoodsInfo(final int type, String goodId) {
        // Without an id no request is made, so the tap does nothing.
        if (TextUtils.isEmpty(goodId)) {
            return;
        }
        // The type is sent as its decimal text, e.g. 21 becomes "21".
        GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), goodId, new ServiceCallBack() {
            @Override
            public void success(HashMap hashMap) {
                try {
                    // Expects data to be a list whose first entry is the goods map; a missing key,
                    // an empty list or another shape throws, the catch below swallows it, and
                    // nothing opens.
                    ArrayList datalist = (ArrayList) hashMap.get("data");
                    HashMap info = (HashMap) datalist.get(0);
                    // String.valueOf turns a missing origin_id into the text null, which is not
                    // empty, so this check stops only an id that is present and empty.
                    if (TextUtils.isEmpty(String.valueOf(info.get("origin_id")))) {
                        return;
                    }
                    // The type goes in what and the map in obj, which is where the handler reads
                    // them back.
                    Message message = Message.obtain();
                    message.what = type;
                    message.obj = info;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }

            // A failed request is ignored, so the tap has no visible effect.
            @Override
            public void fail(HashMap hashMap) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fp_image;
        ImageView fp_type;
        TextView fp_title;
        TextView fp_price;
        TextView fp_origin_price;
        TextView fp_sales;
        TextView fp_coupon;
        TextView fp_commission;
        TextView fp_upgrade;

        ViewHolder(View view) {
            super(view);
            fp_image = view.findViewById(R.id.fp_image);
            fp_type = view.findViewById(R.id.fp_type);
            fp_title = view.findViewById(R.id.fp_title);
            fp_price = view.findViewById(R.id.fp_price);
            fp_origin_price = view.findViewById(R.id.fp_origin_price);
            fp_sales = view.findViewById(R.id.fp_sales);
            fp_coupon = view.findViewById(R.id.fp_coupon);
            fp_commission = view.findViewById(R.id.fp_commission);
            fp_upgrade = view.findViewById(R.id.fp_upgrade);
        }
    }
}
