/*
 * Shows posts, each a map holding author fields and an "items" list of image maps. Binding gathers
 * every item's "img_url" into the nine-grid view and reads the first item's "from_id" as a
 * platform code for the badge. It also loads a round-cornered avatar from "head_img" and shows the
 * nickname, formatted "created_at", share count and an HTML-rendered title. Tapping the share area
 * rebuilds the image list and opens ShareActivity_1 with a ShareMessage that uses the title as
 * both title and description.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class PropagandaMaterialContentAdapter extends RecyclerView.Adapter<PropagandaMaterialContentAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    /**
     * Raw list whose elements are cast to HashMap when bound. The constructor replaces this
     * initial value.
     */
    private ArrayList list = new ArrayList<>();
    private Context context;

    public PropagandaMaterialContentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PropagandaMaterialContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.propagandamaterialcontent_layout_item, parent, false);
        return new PropagandaMaterialContentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PropagandaMaterialContentAdapter.ViewHolder holder, int position) {
        // Set again on every bind because holders are recycled between posts.
        holder.dailygoods_layout_nine_grid.setIsShowAll(true);

        final HashMap obj = (HashMap) list.get(position);
        // "items" must be present, since the loop below calls size() on it.
        final ArrayList items = (ArrayList) obj.get("items");

        ArrayList urlList = new ArrayList();

        ArrayList itemList = new ArrayList();

        // Stays 0 when there are no items or the first "from_id" cannot be parsed, which leads to
        // the default badge.
        int product_form = 0;
        for (int i = 0; i < items.size(); i++) {
            final HashMap tempObj = (HashMap) items.get(i);
            urlList.add(String.valueOf(tempObj.get("img_url")));
            itemList.add(tempObj);
            // Only the first item decides the platform. For example, a "from_id" of "21" gives 21.
            if (i == 0) {
                try {
                    // A missing "from_id" becomes the string "null", which fails to parse; the
                    // exception is caught and logged, and product_form keeps 0.
                    product_form = Integer.valueOf(String.valueOf(tempObj.get("from_id")));
                } catch (Exception e) {
                    Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                }
            }
        }
        // The grid receives one URL string per item, in item order.
        holder.dailygoods_layout_nine_grid.setUrlList(urlList);

        final String head_img = String.valueOf(obj.get("head_img"));
        // The 16 dp corner radius is converted to pixels through ScreenTools for the current
        // screen. All disk cache variants are kept, and the memory cache stays enabled.
        final RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        GlideUrl glideUrl = null;
        // An empty "head_img" leaves glideUrl null, so Glide shows the userlogo fallback. A load
        // failure shows the same image as its error.
        if (!TextUtils.isEmpty(head_img)) {
            // The header builder adds no extra headers to the request.
            glideUrl = new GlideUrl(head_img, new LazyHeaders.Builder()
                    .build());
        }
        Glide.with(context).load(glideUrl).apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(holder.user_logo);
        holder.dailygoods_name.setText(String.valueOf(obj.get("nickname")));
        // "created_at" must be numeric text; otherwise Long.valueOf throws during binding.
        Long created_at = Long.valueOf(String.valueOf(obj.get("created_at")));

        holder.time.setText(DateUtils.longToString(created_at,"yyyy-MM-dd HH:mm:ss"));
        holder.shareTimes.setText(String.valueOf(obj.get("share_num")));
        // The title is parsed as HTML, so markup in it renders as styling rather than as literal
        // tags.
        holder.title.setText(Html.fromHtml(String.valueOf(obj.get("title"))));
        // Codes 11, 12, 21 and 31 each select their own icon resource. Any other value, including
        // the default 0, falls back to the same icon as 11.
        switch (product_form) {
            case 11:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        holder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image URLs are collected again from the captured items when the tap happens,
                // giving the same "img_url" values the grid shows.
                ArrayList<String> data = new ArrayList<>();
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        final HashMap tempObj = (HashMap) items.get(i);
                        data.add(String.valueOf(tempObj.get("img_url")));
                    }
                }

                Intent intent = new Intent(context, ShareActivity_1.class);
                final ShareMessage shareMessage = new ShareMessage();
                shareMessage.setDesc(String.valueOf(obj.get("title")));
                shareMessage.setTitle(String.valueOf(obj.get("title")));
                shareMessage.setImages(data);
                // The message is passed to the share screen under the key "obj".
                intent.putExtra("obj", shareMessage);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each child view once per inflated post item, so binding does not have to search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView shareTimes;
        public Button dailygoods_fuzhi;
        public ImageView dailygoods_form_logo;
        public TextView title;
        public LinearLayout share_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid = (MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = (ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_name = (TextView) itemView.findViewById(R.id.dailygoods_name);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            shareTimes = (TextView) itemView.findViewById(R.id.shareTimes);
            dailygoods_fuzhi = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            dailygoods_form_logo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
            share_layout = (LinearLayout)itemView.findViewById(R.id.share_layout);

        }
    }
}
