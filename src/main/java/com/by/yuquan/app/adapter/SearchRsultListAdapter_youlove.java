/*
 * Feeds a RecyclerView with a search-result screen made of one header row followed by goods rows,
 * which switch between a two-per-row grid and a one-per-row list. The shared list is read with the
 * header data at index 0, an ArrayList holding shortcut entries and banner images, and with each
 * goods entry as a HashMap keyed by fields such as title, thumb, type and commission_money.
 * getItemCount and getItemViewType decide how many rows there are and which holder each uses.
 * onBindViewHolder then routes the header to initTopData, grid rows to initGrideData with a slice
 * of up to two items, and list rows to initListData with the entry at the same index. Every goods
 * cell gets a MyListItemClick that opens a linked page for "design" entries or a detail screen
 * chosen by the numeric type code. Row counts and view types derive from both the list size and
 * the grid flag, so the adapter must be notified after either changes.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchRsultListAdapter_youlove extends RecyclerView.Adapter{
    /**
     * Used for inflating, image loading and starting screens. MyListItemClick also casts it to
     * Activity, so it must be an Activity whenever a non-design item is tapped.
     */
    private Context mContext;
    /**
     * Handed to the header's shortcut GridView in initTopData, so shortcut taps reach the caller's
     * listener rather than this adapter.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied. Index 0 is read as header data and later indices as goods
     * maps, and row counts are recomputed from its size on every call.
     */
    private ArrayList list;
    /**
     * Chooses grid (two items per row) or list (one item per row) for every row after the header;
     * it starts as grid.
     */
    private boolean isGride=true;
    private boolean showPaixu=true;
    /**
     * Read when a grid or list holder is built and again on every bind of a goods cell.
     */
    private boolean  isShowShopName=false;
    public  SearchRsultListAdapter_youlove(Context context, ArrayList data){
        mContext=context;
        list=data;
        mInflater=(LayoutInflater.from(context));
    }

    /**
     * Nothing is refreshed here, so the new value only reaches holders created or cells bound
     * afterwards.
     */
    public void setShowShopName(boolean showShopName) {
        this.isShowShopName = showShopName;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public boolean isGride() {
        return isGride;
    }

    /**
     * Refreshes all rows, since the mode changes both the row count and the view type of every row
     * after the header.
     */
    public void setGride(boolean gride) {
        isGride = gride;
        this.notifyDataSetChanged();
    }
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return 0;
        }else{
            if(isGride){
                return 2;
            }else {
                return 1;
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout. getItemViewType only returns 0, 1 or 2, so the
        // default branch is not reached from this adapter's own types.
        switch (viewType) {
            case 0:
                return  new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout, parent, false));
            case 1:
                return  new ViewListHolder(mInflater.inflate(R.layout.serachresult_layout_item_list, parent, false));
            case 2:
                return  new ViewGrideHolder(mInflater.inflate(R.layout.serachresult_youlove_layout_item_gride, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder==null){
            return ;
        }
        if(holder instanceof ViewTopHolder){
            initTopData((ViewTopHolder) holder);
        }
        if(holder instanceof ViewGrideHolder){
            // Starts as the whole list and keeps that value if the slice below throws, after
            // logging. subList returns a view backed by the shared list, not a copy.
            List data=list;
            try {
                // Grid row p shows up to two items starting at list index 2p-2, capped at
                // list.size()-2p+2. For example, with 6 items row 2 gets size 6-4+2=4, capped to 2,
                // and takes subList(2,4). On the last row of an odd-sized list the cap drops to 1.
                int size=list.size()-position*2+2;
                if(size>=2){
                    size=2;
                }
                data=list.subList(position*2-2,position*2+size-2);
            }catch (Exception e){
                Log.i("------------","计算网格错误");

            }
            // A second item makes the right cell visible. With one item the right cell becomes
            // INVISIBLE, which hides it but keeps its layout space.
            if(data.size()>0){
                if(data.size()>1){
                    ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.VISIBLE);
                }else{
                    ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            initGrideData(data, (ViewGrideHolder) holder);
        }
        // In list mode the adapter position is used directly as the list index, so position p
        // binds entry p.
        if(holder instanceof ViewListHolder){
            initListData(position, (ViewListHolder) holder);
        }
    }
    @Override
    public int getItemCount() {
        // In grid mode two items share a row, so the count is size/2 rounded up plus the header
        // row. For example, 7 entries give 7/2+1+1 = 5 rows, the first being the header at
        // position 0. A list of size 0 or 1, or list mode, gives one row per entry.
        if(list.size()>1&&isGride){
            if(list.size()%2>0){
                return list.size()/2+2;
            }else{
                return list.size()/2+1;
            }
        }else{
            return list.size();
        }
     }

    /**
     * Header row holding the banner, the shortcut grid and the fenlei_layout container, which
     * initTopData makes visible once header data is present.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public BannerView bannerview;
        public GridView gridView;
        public LinearLayout fenlei_layout;

        public ViewTopHolder(@NonNull View itemView) {
            super(itemView);
            fenlei_layout = itemView.findViewById(R.id.fenlei_layout);
            bannerview= itemView.findViewById(R.id.bannerview);
            gridView = itemView.findViewById(R.id.search_gridview);
        }
    }



    /**
     * Grid row with a left and a right cell. Views come in pairs: for thumb_ and shopName_ the _1
     * view is the left cell and _2 the right, while for the other pairs the plain name is left and
     * the _1 name is right.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {


        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;

        public TextView search_result_yj,search_result_yj_1;
        public ImageView thumb_1,thumb_2;
        public TextView search_result_quan,search_result_quan_1;
        public TextView  search_result_logo_fxz,search_result_logo_fxz_1;
        public TextView search_result_yjsy,search_result_yjsy_1;
        public ImageView shop_from,shop_from_1;
        public TextView search_result_title,search_result_title_1;
        public TextView search_result_miaoshu,search_result_miaoshu_1;
        public TextView search_result_qhj,search_result_qhj_1;
        public TextView search_result_yh,search_result_yh_1;
        public TextView shengjizhuang,shengjizhuang_1;
        public TextView shopName_1,shopName_2;

        public ImageView left_img,right_img;
        public RelativeLayout left_top_layout,right_top_layout;
        public LinearLayout left_down_layout,right_down_layout;

        public ViewGrideHolder(@NonNull View itemView) {
            super(itemView);
            search_result_left_layout =itemView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout =itemView.findViewById(R.id.search_result_right_layout);

            search_result_yj = itemView.findViewById(R.id.search_result_yj);
            search_result_yj_1 = itemView.findViewById(R.id.search_result_yj_1);
            thumb_1 = itemView.findViewById(R.id.thumb_1);
            thumb_2 = itemView.findViewById(R.id.thumb_2);
            search_result_quan = itemView.findViewById(R.id.search_result_quan);
            search_result_quan_1 = itemView.findViewById(R.id.search_result_quan_1);
            search_result_logo_fxz = itemView.findViewById(R.id.search_result_logo_fxz);
            search_result_logo_fxz_1 = itemView.findViewById(R.id.search_result_logo_fxz_1);
            search_result_yjsy = itemView.findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1 = itemView.findViewById(R.id.search_result_yjsy_1);
            shop_from = itemView.findViewById(R.id.shop_from);
            shop_from_1 = itemView.findViewById(R.id.shop_from_1);
            search_result_title = itemView.findViewById(R.id.search_result_title);
            search_result_title_1 = itemView.findViewById(R.id.search_result_title_1);
            search_result_miaoshu = itemView.findViewById(R.id.search_result_miaoshu);
            search_result_miaoshu_1 = itemView.findViewById(R.id.search_result_miaoshu_1);
            search_result_qhj = itemView.findViewById(R.id.search_result_qhj);
            search_result_qhj_1 = itemView.findViewById(R.id.search_result_qhj_1);
            search_result_yh = itemView.findViewById(R.id.search_result_yh);
            search_result_yh_1 = itemView.findViewById(R.id.search_result_yh_1);
            shengjizhuang = itemView.findViewById(R.id.shengjizhuang);
            shengjizhuang_1 = itemView.findViewById(R.id.shengjizhuang_1);
            shopName_1 = itemView.findViewById(R.id.shopName_1);
            shopName_2 = itemView.findViewById(R.id.shopName_2);


            left_img = itemView.findViewById(R.id.left_img);
            right_img = itemView.findViewById(R.id.right_img);
            left_top_layout=itemView.findViewById(R.id.left_top_layout);
            right_top_layout=itemView.findViewById(R.id.right_top_layout);
            left_down_layout=itemView.findViewById(R.id.left_down_layout);
            right_down_layout=itemView.findViewById(R.id.right_down_layout);



            // Shop names start hidden unless isShowShopName is already set when the holder is
            // created. Each bind sets them again per item.
            if(isShowShopName){
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
            }else{
                shopName_1.setVisibility(View.GONE);
                shopName_2.setVisibility(View.GONE);
            }
        }
    }
    /**
     * One goods entry per row. item_Layout takes the click listener for the whole row.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public LinearLayout item_Layout;
        public TextView home_tuijian_sc_jiage;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_share_zhuan;
        public TextView goods_coupon_money;
        public TextView shengjizhuang,yuguzhuang;
        public TextView search_result_miaoshu;
        public TextView shopName;
        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
            home_tuijian_sc_jiage =  itemView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo =  itemView.findViewById(R.id.goodsLogo);
            form_shop_logo =  itemView.findViewById(R.id.form_shop_logo);
            goods_title =  itemView.findViewById(R.id.goods_title);
            home_tuijian_jiage =  itemView.findViewById(R.id.home_tuijian_jiage);
            good_yishou =  itemView.findViewById(R.id.good_yishou);
            goods_share_zhuan =  itemView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money =  itemView.findViewById(R.id.goods_coupon_money);
            shengjizhuang =  itemView.findViewById(R.id.shengjizhuang);
            yuguzhuang =  itemView.findViewById(R.id.yuguzhuang);
            search_result_miaoshu =  itemView.findViewById(R.id.search_result_miaoshu);
            item_Layout =  itemView.findViewById(R.id.item_Layout);
            shopName =  itemView.findViewById(R.id.shopName);
            if(isShowShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the platform badge as the view's background from the numeric type code. Codes 11, 12,
     * 21 and 31 each have their own icon. Any other code gets taobao_icon, including the 0 that
     * initListData keeps when parsing fails. The same codes choose the detail screen in
     * MyListItemClick.
     */
    public void setShoFormLogo(int type,ImageView shop_from_logo){
        switch (type){
            case 11:
                shop_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shop_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shop_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shop_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shop_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }
    /**
     * Does nothing unless entry 0 is an ArrayList with at least one element. Inside it, index 0 is
     * read as the shortcut list and index 1 as the banner image list.
     */
    private void initTopData(ViewTopHolder holder) {
        if(list.get(0) instanceof ArrayList){
            ArrayList list0=(ArrayList)list.get(0);
            if(list0.size()>0){
            ArrayList shortcuts= ((ArrayList)list0.get(0));
            ArrayList imgs=(ArrayList)list0.get(1);
                // When there are images, the banner gets square corners, style "2", a fixed height
                // of 180 dp and no padding. When there are none, the banner is hidden.
                if(imgs.size()>0){
                    BannerModel model = new BannerModel();
                    model.setRoundcorners(0);
                    model.setImgs(imgs);
                    model.setStyle("2");
                    holder.bannerview.updateView(model);
                    holder.bannerview.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params_info=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
                    holder.bannerview.banner_layout.setLayoutParams(params_info);
                    holder.bannerview.banner_layout.setPadding(0,0,0,0);
                }else{
                    holder.bannerview.setVisibility(View.GONE);
                }
                if(shortcuts.size()>0){
                    // Shortcuts sit five to a row, and h is the row count rounded up. For example,
                    // 12 shortcuts give 12%5>0, so 1, plus 12/5 = 2, for 3 rows.
                    int col=5;
                    int h=shortcuts.size()%col>0?1:0;
                    h+=(shortcuts.size()/col);
                    final GridViewAdapter adapter = new GridViewAdapter(mContext, shortcuts);
                    adapter.setImgWH(40);
                    holder.gridView.setOnItemClickListener(onItemClickListener);
                    holder.gridView.setNumColumns(col);
                    holder.gridView.setAdapter(adapter);
                    // Measures the first cell with unspecified size (measure(0, 0)) and sets the
                    // grid height to h times that height plus 5 px. This covers all h rows on the
                    // assumption that every cell is as tall as the first.
                    View listItem = adapter.getView(0, null, holder.gridView);
                    listItem.measure(0, 0);  //计算子项View 的宽高
                    ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
                    params.height =  h*listItem.getMeasuredHeight()+5;
                    holder.gridView.setLayoutParams(params);
                }else{
                    holder.gridView.setVisibility(View.GONE);
                }
                // The header container is made visible only once entry 0 has data. Otherwise it
                // keeps whatever visibility its layout gives it.
                holder.fenlei_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds one or two goods maps into a grid row, and an empty slice leaves the holder untouched.
     * With two items both cells are filled. With one item only the left cell is filled, and
     * onBindViewHolder has already made the right cell INVISIBLE. Values are read from each map by
     * key and turned into text with String.valueOf or string concatenation.
     */
    private void initGrideData(List data, ViewGrideHolder holder) {
        if(data.size()>0) {
            if (data.size() > 1) {
                try {
                    // Any exception while setting the two original prices is ignored, and the bind
                    // continues.
                    holder.search_result_yj.setText("￥" + ((HashMap) data.get(0)).get("origin_price"));
                    holder.search_result_yj_1.setText("￥" + ((HashMap) data.get(1)).get("origin_price"));
                }catch (Exception e){

                }
                // The original prices are struck through by OR-ing the strike flag into the
                // existing paint flags. Other flags stay set, and repeating this on a rebind
                // changes nothing.
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);/*设置中划线*/
                holder.search_result_yj_1.getPaint().setFlags(holder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);/*设置中划线*/

            // The rounded loads below go into these same two views. Glide's into() clears the
            // view's earlier request, so the rounded image is the one that stays.
            Glide.with(mContext).load(String.valueOf(((HashMap) data.get(0)).get("thumb"))).
                    diskCacheStrategy(DiskCacheStrategy.ALL ).
                    skipMemoryCache(true). //不缓存内存
                    thumbnail(0.1f).
                    override(200,200).into(holder.thumb_1);
            Glide.with(mContext).load(String.valueOf(((HashMap) data.get(1)).get("thumb"))).
                    thumbnail(0.1f).
                    override(200,200).into(holder.thumb_2);

                // Shared options for both thumbnails: 3 dp corner transforms, disk caching of all
                // data, no memory cache and a 200x200 target size.
                RequestOptions options_round=RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL ).
                        skipMemoryCache(true). //不缓存内存
                        override(200,200);
                CenterCropRoundCornerTransform centerCropRoundCornerTransform=new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3));
                RequestOptions options=options_round.transform(centerCropRoundCornerTransform);

                GlideUrl url_first =  new GlideUrl(String.valueOf(((HashMap) data.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                GlideUrl url_second =  new GlideUrl(String.valueOf(((HashMap) data.get(1)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                Glide.with(mContext)
                        .load(url_first)
                        .apply(options).
                        thumbnail(0.1f).
                        override(200,200).into(holder.thumb_1);
                Glide.with(mContext)
                        .load(url_second)
                        .apply(options).
                        thumbnail(0.1f).
                        override(200,200).into(holder.thumb_2);
                holder.search_result_quan.setText(((HashMap) data.get(0)).get("coupon_money") + "元券");
                holder.search_result_quan_1.setText(((HashMap) data.get(1)).get("coupon_money") + "元券");
                // The commission strings are kept so they can be compared as text with the level
                // commission below.
                String f_zhuan_e=String.valueOf(((HashMap) data.get(0)).get("commission_money"));
                String s_zhuan_e=String.valueOf(((HashMap) data.get(1)).get("commission_money"));

                // In the two-item path the left estimated-earnings label is always made visible,
                // and both labels are set whatever the amount. The single-item path below hides
                // the label for zero amounts.
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy.setText("预估赚￥" + f_zhuan_e);
                holder.search_result_yjsy_1.setText("预估赚￥" + s_zhuan_e);

                String f_shenji=String.valueOf(((HashMap) data.get(0)).get("level_commission_money"));
                String s_shenji=String.valueOf(((HashMap) data.get(1)).get("level_commission_money"));

                // The upgrade label is hidden when the level commission is empty, is written as 0,
                // 0.0 or 0.00, or has the same text as the normal commission. For example, 5.2
                // against 5.2 hides it, while 7.8 against 5.2 shows 升级赚￥7.8. The test compares
                // strings, so 5.20 against 5.2 counts as different.
                if (TextUtils.isEmpty(f_shenji)||"0".equals(f_shenji)||"0.0".equals(f_shenji)||"0.00".equals(f_shenji)||f_zhuan_e.equals(f_shenji)) {
                   holder.shengjizhuang.setVisibility(View.GONE);
                } else {
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                    holder.shengjizhuang.setText("升级赚￥" + f_shenji);
                }

                if (TextUtils.isEmpty(s_shenji)||"0".equals(s_shenji)||"0.0".equals(s_shenji)||"0.00".equals(s_shenji)||s_zhuan_e.equals(s_shenji)) {
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                } else {
                    holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                    holder.shengjizhuang_1.setText("升级赚￥" + s_shenji);
                }
                holder.search_result_logo_fxz.setText("分享赚:" + ((HashMap) data.get(0)).get("commission_money"));
                holder.search_result_logo_fxz_1.setText("分享赚:" + ((HashMap) data.get(1)).get("commission_money"));

                // Both codes default to 11, so after a failed parse the click takes the 11 branch
                // of MyListItemClick.
                int _type=11;
                int _type_1=11;
                try {
                    // Gson parses JSON numbers in a HashMap as Double, so "11.0" goes through
                    // Double and intValue gives 11. A non-numeric type such as "design" throws
                    // here. In that case the type stays 11 and that cell's logo is not set.
                    _type = Double.valueOf("" + (((HashMap) data.get(0)).get("type"))).intValue();
                    setShoFormLogo(_type, holder.shop_from);
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }
                try {
                    _type_1 = Double.valueOf("" + (((HashMap) data.get(1)).get("type"))).intValue();
                    setShoFormLogo(_type_1, holder.shop_from_1);
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }
                holder.search_result_title.setText(String.valueOf(((HashMap) data.get(0)).get("title")));
                holder.search_result_title_1.setText(String.valueOf(((HashMap) data.get(1)).get("title")));
                String stringmiaoshu=String.valueOf(((HashMap) data.get(0)).get("description"));
                String stringmiaoshu_1=String.valueOf(((HashMap) data.get(1)).get("description"));
                // String.valueOf turns a missing description into "null". Either case clears the
                // text.
                if (TextUtils.isEmpty(stringmiaoshu) || "null".equals(stringmiaoshu)) {
                    holder.search_result_miaoshu.setText("");
                } else {
                    holder.search_result_miaoshu.setText(stringmiaoshu);
                }
                if (TextUtils.isEmpty(stringmiaoshu_1) || "null".equals(stringmiaoshu_1)) {
                    holder.search_result_miaoshu_1.setText("");
                } else {
                    holder.search_result_miaoshu_1.setText(stringmiaoshu_1);
                }
                holder.search_result_qhj.setText(String.valueOf(((HashMap) data.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) data.get(1)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap) data.get(0)).get("volume"));
                holder.search_result_yh_1.setText("已售:" + ((HashMap) data.get(1)).get("volume"));
                // If the shop map is missing, the chained get throws. The exception is caught and
                // the name stays empty, so the label is hidden. When a name is present, its label
                // still follows isShowShopName.
                String shopName_1="";
                String shopName_2="";
                try{
                    shopName_1= String.valueOf(((HashMap) ((HashMap) data.get(0)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if (TextUtils.isEmpty(shopName_1)) {
                    holder.shopName_1.setVisibility(View.GONE);
                } else {
                    holder.shopName_1.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    holder.shopName_1.setText(shopName_1);
                }
                try{
                    shopName_2= String.valueOf(((HashMap) ((HashMap) data.get(1)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if (TextUtils.isEmpty(shopName_2)) {
                    holder.shopName_2.setVisibility(View.GONE);
                } else {
                    holder.shopName_2.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    holder.shopName_2.setText(shopName_2);
                }
                // Each cell uses its own item's parsed type, so each detail screen follows that
                // item's platform.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) data.get(0),_type));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap) data.get(1),_type_1));


                // For design entries, one full image loaded from img replaces the cell's normal
                // top and bottom layouts. Any failure while switching is ignored.
                try {
                    String link1 = String.valueOf(((HashMap) data.get(0)).get("type"));
                    String link_s_1 = String.valueOf(((HashMap) data.get(1)).get("type"));


                    //是否设计图片显示
                    if("design".equals(link1)) {
                        holder.left_img.setVisibility(View.VISIBLE);
                        holder.left_top_layout.setVisibility(View.GONE);
                        holder.left_down_layout.setVisibility(View.GONE);
                        // Appending ?time= with the current milliseconds gives each bind a new
                        // URL, so an image stored under an earlier URL is not reused.
                        // skipMemoryCache also keeps the image out of the memory cache.
                        String url="" + ((HashMap) data.get(0)).get("img")+"?time="+new Date().getTime();
                        Glide.with(mContext).
                                load(url)
                                .skipMemoryCache(true)
                                .into( holder.left_img);
                    }else{
                        // Non-design entries restore the normal layout, because a recycled holder
                        // may last have shown a design entry.
                        holder.left_img.setVisibility(View.GONE);
                        holder.left_top_layout.setVisibility(View.VISIBLE);
                        holder.left_down_layout.setVisibility(View.VISIBLE);
                    }
                    if("design".equals(link_s_1)){
                        holder.right_img.setVisibility(View.VISIBLE);
                        holder.right_top_layout.setVisibility(View.GONE);
                        holder.right_down_layout.setVisibility(View.GONE);
                        String url="" + ((HashMap) data.get(1)).get("img")+"?time="+new Date().getTime();
                        Glide.with(mContext).
                                load(url)
                                .skipMemoryCache(true)
                                .into( holder.right_img);
                    }else{
                        holder.right_img.setVisibility(View.GONE);
                        holder.right_top_layout.setVisibility(View.VISIBLE);
                        holder.right_down_layout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){

                }

            } else {

                // Single-item row. Only the left cell and its views are bound here.
                holder.search_result_yj.setText("￥" + ((HashMap) data.get(0)).get("origin_price"));
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);/*设置中划线*/
                                                   //图片
                RequestOptions options_round=RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL ).
                        skipMemoryCache(true). //不缓存内存
                        override(200,200);
                CenterCropRoundCornerTransform centerCropRoundCornerTransform=new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3));
                RequestOptions options=options_round.transform(centerCropRoundCornerTransform);

                GlideUrl url_first =  new GlideUrl(String.valueOf(((HashMap) data.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                Glide.with(mContext)
                        .load(url_first)
                        .apply(options).
                        thumbnail(0.1f).
                        override(200,200).into(holder.thumb_1);

                holder.search_result_quan.setText(((HashMap) data.get(0)).get("coupon_money") + "元券");
                String f_zhuan_e=String.valueOf(((HashMap) data.get(0)).get("commission_money"));
                // Unlike the two-item path, the estimated-earnings label is hidden when the
                // commission is empty or a zero string.
                if (TextUtils.isEmpty(f_zhuan_e)||"0".equals(f_zhuan_e)||"0.0".equals(f_zhuan_e)||"0.00".equals(f_zhuan_e)) {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                    holder.search_result_yjsy.setText("预估赚￥" + f_zhuan_e);
                }

                String f_shenji=String.valueOf(((HashMap) data.get(0)).get("level_commission_money"));
                if (TextUtils.isEmpty(f_shenji)||"0".equals(f_shenji)||"0.0".equals(f_shenji)||"0.00".equals(f_shenji)||f_zhuan_e.equals(f_shenji)) {
                    holder.shengjizhuang.setVisibility(View.GONE);
                } else {
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                    holder.shengjizhuang.setText("升级赚￥" + f_shenji);
                }
                int _type=11;
                try {
                    // Same parse as the two-item path. Casting the double to int truncates, so
                    // 31.0 gives 31.
                    _type=(int)Double.valueOf("" + ((HashMap) data.get(0)).get("type")).doubleValue();
                    setShoFormLogo(_type, holder.shop_from);
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }
                holder.search_result_title.setText(String.valueOf(((HashMap) data.get(0)).get("title")));
                String stringmiaoshu=String.valueOf(((HashMap) data.get(0)).get("description"));

                if (TextUtils.isEmpty(stringmiaoshu) || "null".equals(stringmiaoshu)) {
                    holder.search_result_miaoshu.setText("");
                } else {
                    holder.search_result_miaoshu.setText(stringmiaoshu);
                }

                holder.search_result_qhj.setText(String.valueOf(((HashMap) data.get(0)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap) data.get(0)).get("volume"));
                holder.search_result_logo_fxz.setText("分享赚:" + ((HashMap) data.get(0)).get("commission_money"));
                // The single cell opens with its item's parsed type. If parsing fails, the type
                // stays 11 and the detail screen is Taobao.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) data.get(0),_type));
                String shopName_1="";
                try{
                    shopName_1= String.valueOf(((HashMap) ((HashMap) data.get(0)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if (TextUtils.isEmpty(shopName_1)) {
                    holder.shopName_1.setVisibility(View.GONE);
                } else {
                    holder.shopName_1.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                    holder.shopName_1.setText(shopName_1);
                }
                // The design switch here runs without a surrounding try, unlike the two-item path.
                String link1 = String.valueOf(((HashMap) data.get(0)).get("type"));
                //是否设计图片显示
                if("design".equals(link1)) {
                    holder.left_img.setVisibility(View.VISIBLE);
                    holder.left_top_layout.setVisibility(View.GONE);
                    holder.left_down_layout.setVisibility(View.GONE);
                    String url=""+((HashMap) data.get(0)).get("img")+"?time="+new Date().getTime();
                    Glide.with(mContext).
                            load(url)
                            .skipMemoryCache(true)
                            .into( holder.left_img);
                    // The link may arrive as a JSON string, parsed here with Gson into a HashMap,
                    // or already as a map. Any other value leaves the Linked empty. The result is
                    // stored as the image's tag, while the click on the left layout builds its own
                    // Linked in MyListItemClick.
                    Linked linked=new Linked();
                    Object x=((HashMap) data.get(0)).get("link");
                    if(x instanceof String){
                        String   linkobj=String.valueOf(x);
                        HashMap hashmap = new Gson().fromJson(linkobj, HashMap.class);
                        linked.setUrl(String.valueOf(hashmap.get("url")));
                        linked.setType(String.valueOf(hashmap.get("type")));
                        linked.setLabel(String.valueOf(hashmap.get("label")));
                    }else if(x instanceof HashMap){
                        HashMap linkobj=(HashMap)x;
                        linked.setUrl(String.valueOf(linkobj.get("url")));
                        linked.setType(String.valueOf(linkobj.get("type")));
                        linked.setLabel(String.valueOf(linkobj.get("label")));
                    }
                    holder.left_img.setTag(linked);

                }else{
                    // Restores the normal layout for a recycled holder that may last have shown a
                    // design entry.
                    holder.left_img.setVisibility(View.GONE);
                    holder.left_top_layout.setVisibility(View.VISIBLE);
                    holder.left_down_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    /**
     * Binds the entry at the same index as the adapter position. The strike-through is applied
     * before the type check, and an entry that is not a HashMap leaves the rest of the row
     * unbound.
     */
    private void initListData(int position,ViewListHolder holder) {
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);/*设置中划线*/
        if(list.get(position) instanceof HashMap){
            //图片
            RequestOptions options_round=RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL ).
                    skipMemoryCache(true). //不缓存内存
                    override(200,200);
            CenterCropRoundCornerTransform centerCropRoundCornerTransform=new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3));
            RequestOptions options=options_round.transform(centerCropRoundCornerTransform);
            String url=String.valueOf(((HashMap) list.get(position)).get("thumb"));
            // String.valueOf turns a missing thumb into the text null, so an empty value and
            // "null" both skip the image load.
            if (!TextUtils.isEmpty(url)&&!"null".equals(url)){
                GlideUrl url_first =  new GlideUrl(url, new LazyHeaders.Builder()
                        .build());
                Glide.with(mContext)
                        .load(url_first)
                        .apply(options).
                        thumbnail(0.1f).
                        override(200,200).into(holder.goodsLogo);

            }

            // Defaults to 0 rather than 11. An unparsable type therefore gets the default icon and
            // the default branch of MyListItemClick.
            int type=0;
            try {
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            }catch (Exception e){

            }
            setShoFormLogo(type, holder.form_shop_logo);
            holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
            holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + "    ");
            holder.home_tuijian_sc_jiage.setText("￥" + ((HashMap) list.get(position)).get("origin_price"));
            holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
            holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
            holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");

            String f_zhuan_e=String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            holder.yuguzhuang.setText("预估赚￥" + f_zhuan_e);

            String f_shenji=String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
            // Same rule as in the grid, but the label becomes INVISIBLE, so it keeps its space in
            // the row.
            if (TextUtils.isEmpty(f_shenji)||"0".equals(f_shenji)||"0.0".equals(f_shenji)||"0.00".equals(f_shenji)||f_zhuan_e.equals(f_shenji)) {
               holder. shengjizhuang.setVisibility(View.INVISIBLE);
            } else {
                holder.shengjizhuang.setVisibility(View.VISIBLE);
                holder.shengjizhuang.setText("升级赚￥" + f_shenji);
            }

            String miaosu=String.valueOf(((HashMap) list.get(position)).get("description"));
            // As in the grid, a missing description clears the text so a recycled row shows no
            // stale value.
            if(TextUtils.isEmpty(miaosu)||"null".equals(miaosu)){
                holder.search_result_miaoshu.setText("");
            }else{
                holder.search_result_miaoshu.setText(miaosu);
            }

            String shopName_1="";
            try{
                shopName_1= String.valueOf(((HashMap) ((HashMap) list.get(position)).get("shop")).get("title"));
            }catch (Exception e){

            }
            // An empty name, including one left empty by a missing shop map, hides the label.
            // Otherwise the label follows isShowShopName.
            if(TextUtils.isEmpty(shopName_1)){
                holder.shopName.setVisibility(View.GONE);
            }else{
                holder.shopName.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                holder.shopName.setText(shopName_1);
            }
            // The click carries the whole goods map together with the parsed type code.
            holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position),type));
        }

    }


    /**
     * Opens the page for one goods entry. The map is kept by reference and later sent as the good
     * extra, and the stored type code chooses the detail screen.
     */
    public class MyListItemClick implements View.OnClickListener{
        private HashMap goodInfo;
        private int type;
        public MyListItemClick(HashMap good,int _type){
            goodInfo=good;
            type=_type;
        }
        @Override
        public void onClick(View arg0) {

            // Design entries go through ActivityManager with a Linked built from the entry's link,
            // which can be a JSON string or a map. Any other link value leaves the Linked empty.
            if("design".equals(String.valueOf(goodInfo.get("type")))) {
                Linked linked=new Linked();
                Object x=goodInfo.get("link");
                if(x instanceof String){
                    String   linkobj=String.valueOf(x);
                    HashMap hashmap = new Gson().fromJson(linkobj, HashMap.class);
                    linked.setUrl(String.valueOf(hashmap.get("url")));
                    linked.setType(String.valueOf(hashmap.get("type")));
                    linked.setLabel(String.valueOf(hashmap.get("label")));
                }else if(x instanceof HashMap){
                    HashMap linkobj=(HashMap)x;
                    linked.setUrl(String.valueOf(linkobj.get("url")));
                    linked.setType(String.valueOf(linkobj.get("type")));
                    linked.setLabel(String.valueOf(linkobj.get("label")));
                }
                ActivityManager.getInstance().startActivity(mContext, linked);
            }else{
                Intent intent = new Intent();
                // Codes 11 and 12 and any unknown code open ShopTaobaoInfoactivity, 21 opens
                // ShopJingDongInfoactivity, and 31 opens ShopPddInfoactivity.
                switch (type) {
                    case 11:
                    case 12:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                }
                // The HashMap is passed as a Serializable extra under the key good.
                intent.putExtra("good", goodInfo);
                mContext.startActivity(intent);
                // mContext is cast to Activity here, so it must be one. When the adapter is shown
                // inside a ShopTaobaoInfoactivity, that screen finishes after starting the new
                // one, so the new detail page replaces it instead of stacking on top.
                if(!(((Activity)mContext)instanceof MainTabAcitivity)){
                    if(mContext instanceof ShopTaobaoInfoactivity){
                        ((Activity)mContext).finish();
                    }
                }
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
