/*
 * Adapter that shows each post in a list of HashMaps as a card: a nine-grid of the post's item
 * images, a rounded avatar, the nickname, a formatted creation time, a share count and an HTML
 * title. Each bind reads the entry at its position and sets the views of a cached ViewHolder. A
 * tap on a card's share area is debounced through one timestamp shared by all rows. With no stored
 * token it opens the login screen; otherwise it builds one share image per item through
 * GoodService and starts ShareActivity_1 with a ShareMessage. Item ids are simply positions.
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
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragmentAdapter extends RecyclerView.Adapter<GoodGoodsFragmentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList list = new ArrayList();
    private Context context;
    /**
     * One timestamp for the whole adapter, so a share tap on any row within 1000 ms of the last
     * accepted tap on any row is ignored.
     */
    private long mLastClickTime = 0;
    private String TAG = "GOODG";

    /**
     * The caller's list is kept by reference and not copied, so later changes to it show up here
     * once the adapter is notified.
     */
    public GoodGoodsFragmentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * The id is the position, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.goodgood_fragment_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dailygoods_layout_nine_grid.setIsShowAll(true);
        // Each entry must be a HashMap with an "items" list; without one, items is null and the
        // loop below throws a NullPointerException.
        final HashMap good = (HashMap) list.get(position);
        final ArrayList items = (ArrayList) good.get("items");
        final ArrayList<String> dataList = new ArrayList();
        final ArrayList<HashMap> datasList = new ArrayList();
        // Both lists are filled in the same order, so index i of the URL list and of the map list
        // describe the same item; a missing img_url becomes the text "null".
        for (int j = 0; j < items.size(); j++) {
            HashMap item = (HashMap) items.get(j);
            dataList.add(String.valueOf(item.get("img_url")));
            datasList.add(item);
        }
        holder.dailygoods_layout_nine_grid.setUrlList(dataList);
        holder.dailygoods_layout_nine_grid.setData(datasList);

        // A missing head_img becomes the text "null", which is not empty, so Glide then tries that
        // as a URL and shows the error image; only an empty string leaves glideUrl null and shows
        // the fallback image.
        String head_img = String.valueOf(good.get("head_img"));

        // Both transforms use the same 16 dp radius, and the options object is rebuilt on every
        // bind.
        RequestOptions options3 = new RequestOptions()
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        options3.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));

        GlideUrl glideUrl = null;
        if (!TextUtils.isEmpty(head_img)) {
            glideUrl = new GlideUrl(head_img, new LazyHeaders.Builder()
                    .build());
        }
        Glide.with(context).load(glideUrl).apply(options3).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(holder.user_logo);
        holder.dailygoods_name.setText(String.valueOf(good.get("nickname")));

        // created_at must read as a plain integer; a missing value ("null") or a decimal such as
        // "123.0" throws NumberFormatException, which is not caught here.
        Long time = Long.valueOf(String.valueOf(good.get("created_at")));

        String t = DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss");
        holder.time.setText(t);


        holder.shareTimes.setText(String.valueOf(good.get("share_num")));

        // The title is shown as parsed HTML, while the share message below uses the raw string
        // with any tags still in it.
        holder.title.setText(Html.fromHtml(String.valueOf(good.get("title"))));

        holder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Only taps more than 1000 ms after the last accepted one go through; with the
                // last at 5000 ms, a tap at 5800 is dropped and one at 6001 is accepted and
                // becomes the new mark.
                if (currentTimeMillis - mLastClickTime > 1000) {
                    mLastClickTime = currentTimeMillis;
                    try {
                        Intent intent = new Intent();
                        // A missing token reads as the default "", which sends the user to the
                        // login screen instead of sharing.
                        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
                        if (TextUtils.isEmpty(token)) {
                            intent.setClass(context, LoginSelectActivity.class);
                        } else {
                            String userinfo = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
                            HashMap userinfoMap = new Gson().fromJson(userinfo, HashMap.class);
                            String userid = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));
                            ArrayList halfArrayList = new ArrayList();

                            // Every item whose goods_id text is not empty is turned into a share
                            // image; a missing goods_id becomes "null" and still passes the check.
                            if (items.size() > 0) {
                                for (int j = 0; j < items.size(); j++) {
                                    // Each item has its own try, so one failing item is skipped
                                    // and the rest keep their order in halfArrayList.
                                    try {
                                        HashMap item = (HashMap) items.get(j);
                                        String goods_id = String.valueOf(item.get("goods_id"));
                                        if (!TextUtils.isEmpty(goods_id)) {
                                            String coupon_url = String.valueOf(item.get("coupon_url"));
                                            String from_id = String.valueOf(item.get("from_id"));
                                            String title = String.valueOf(item.get("title"));
                                            String img_url = String.valueOf(item.get("img_url"));
                                            String coupon_money = String.valueOf(item.get("coupon_money"));
                                            String coupon_price = String.valueOf(item.get("coupon_price"));
                                            String zk_final_price = String.valueOf(item.get("zk_final_price"));
                                            // Runs synchronously on the click, once per item, and
                                            // passes the stored user id along with the item
                                            // fields.
                                            String shareIamge = GoodService.getInstance(context).getShareIamge(goods_id, coupon_url, from_id, title, img_url, coupon_money, coupon_price, zk_final_price, userid);
                                            halfArrayList.add(shareIamge);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            // The post title serves as both title and description, and the message
                            // goes under the key "obj", which the receiving screen must read back.
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage message = new ShareMessage();
                            message.setDesc(String.valueOf(good.get("title")));
                            message.setTitle(String.valueOf(good.get("title")));
                            message.setImages(halfArrayList);
                            intent.putExtra("obj", message);
                        }
                        // Any exception while building the intent or starting the activity is
                        // logged under TAG, and the tap then does nothing.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "==========ERROR====share======", e);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Caches the card's views once per inflated layout so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout share_layout;
        public MyNineGridLayout dailygoods_layout_nine_grid;

        public TextView dailygoods_name;
        public TextView time;
        public TextView title;

        public ImageView user_logo;
        public TextView shareTimes;
        public Button dailygoods_fuzhi;

        public ViewHolder(View view) {
            super(view);

            dailygoods_layout_nine_grid = view.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = view.findViewById(R.id.user_logo);
            dailygoods_name = view.findViewById(R.id.dailygoods_name);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            shareTimes = view.findViewById(R.id.shareTimes);
            dailygoods_fuzhi = view.findViewById(R.id.dailygoods_fuzhi);
            share_layout = view.findViewById(R.id.share_layout);
        }
    }
}
