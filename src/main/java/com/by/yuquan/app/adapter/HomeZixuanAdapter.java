/*
 * Binds a RecyclerView of goods items held as HashMap entries, each sized to a third of the screen
 * width. Items without a usable origin_id are hidden. Other items get a rounded thumbnail,
 * commission, title and both prices, and on click they open the same detail screen with the item
 * map. A shared timestamp drops clicks that come too soon after the last accepted one.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeZixuanAdapter extends RecyclerView.Adapter<HomeZixuanAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList list;

    public HomeZixuanAdapter(Context context, ArrayList data){
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.home_zixuan_layout_items, viewGroup,false));
    }
    /**
     * Time of the last accepted click, shared by all rows, so the debounce spans the whole list
     * rather than each item.
     */
    private long mLastClickTime = 0;
    /**
     * 连续点击
     */
    private static final long TIME_INTERVAL = 1000L;

    @Override

    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        /* 加入删除线 */
        holder.home_zixuan_jiage.getPaint().setFlags(holder.home_zixuan_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



        // String.valueOf turns a missing value into the text null, hence the second check.
        String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
        if(TextUtils.isEmpty(origin_id) || "null".equals(origin_id)){
            // Returning early leaves the text, image and click listener from this holder's
            // previous binding in place on the hidden view.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been hidden by an earlier item, so visibility is reset for
        // every shown item.
        holder.itemView.setVisibility(View.VISIBLE);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
        String thumb = String.valueOf(((HashMap) list.get(position)).get("thumb"));
        // A missing thumb also becomes the text null, which is not empty, so only an empty string
        // skips loading. When loading is skipped, the image view keeps whatever it showed before.
        if(!TextUtils.isEmpty(thumb)){
            GlideUrl glideUrl = new GlideUrl(thumb, new LazyHeaders.Builder()
                    .build());
            Glide.with(context)
                    .load(glideUrl).apply(options)
                    .into(holder.goods_logo);
        }

        // Concatenation shows a missing commission as null after the prefix.
        holder.yujishouyi.setText("预估收益:￥" +
                ((HashMap) list.get(position)).get("commission_money"));

        holder.goods_title.setText(((HashMap) list.get(position)).get("title") + "");
        holder.qianhjia.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
        holder.home_zixuan_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("origin_price")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The gap is measured from the last accepted click, not the last attempt. A click
                // at 5000 ms is accepted, one at 5800 ms is dropped (800 is not above 1000), and
                // one at 6100 ms is accepted.
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                } else {
                    return;
                }
                Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                // The map is read from the list at click time, using the position captured at bind
                // time.
                intent.putExtra("good", (HashMap) list.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yujishouyi;
        private ImageView goods_logo;
        private TextView goods_title;
        private TextView qianhjia;
        private TextView home_zixuan_jiage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yujishouyi = (TextView) itemView.findViewById(R.id.yujishouyi);
            goods_logo = (ImageView) itemView.findViewById(R.id.goods_logo);
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
            qianhjia = (TextView) itemView.findViewById(R.id.qianhjia);
            home_zixuan_jiage = (TextView) itemView.findViewById(R.id.home_zixuan_jiage);

            // Integer division: a 1080 px wide screen gives 360 px. 3 dp in pixels is then taken
            // off that, so three items fit side by side with a small margin.
            int width = ScreenTools.instance(context).getScreenWidth() / 3;

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width - ScreenTools.instance(context).dip2px(3), ViewGroup.LayoutParams.WRAP_CONTENT);

            itemView.setLayoutParams(lp);
        }
    }


}
