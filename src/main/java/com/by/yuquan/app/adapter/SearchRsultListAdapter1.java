/*
 * Binds a search-result RecyclerView whose backing list holds a header entry at index 0, followed
 * by goods maps. Position 0 always becomes a header row with a banner and a five-column category
 * grid built from that entry. The other rows show goods either one per row or two per row,
 * switched by setGride. Grid rows are mapped back to list slices by index arithmetic in
 * onBindViewHolder, which must agree with getItemCount. Each goods card reads string-keyed fields
 * from its map and shows a source icon chosen by a numeric type code. It also gets a
 * MyListItemClick that opens a detail activity chosen by the same code, under one shared
 * one-second tap throttle.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws three row kinds from one shared list: the header (type 0), a single-goods list row (type
 * 1) and a two-goods grid row (type 2). Callers change the layout through setGride and shop-name
 * display through setShowShopName. The category click listener must be set before the header row
 * is bound for the grid to receive it.
 */
public class SearchRsultListAdapter1 extends RecyclerView.Adapter {

    /**
     * Used by reference. Index 0 is the header entry, which is an ArrayList of categories and
     * banner images when present. Each later index is read as a goods HashMap keyed by strings
     * such as title, thumb, type and commission_money.
     */
    private ArrayList list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Time in milliseconds of the last accepted card tap. Every MyListItemClick this adapter
     * creates shares it, so the one-second throttle spans all cards rather than each card
     * separately.
     */
    private long mLastClickTime = 0;
    /**
     * Chooses between list rows and paired grid rows; it changes both getItemViewType and
     * getItemCount.
     */
    private boolean isGride = false;
    private boolean showPaixu = true;
    /**
     * Whether shop names may be shown; read by both holder constructors and by grid binding.
     */
    private boolean isShowShopName = false;
    /**
     * Handed to the header's category GridView in initTopData; goods cards use MyListItemClick
     * instead.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * The inflater is created once here so every onCreateViewHolder call reuses it.
     */
    public SearchRsultListAdapter1(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Affects holders created and grid rows bound afterwards; rows already on screen are not
     * refreshed by this call.
     */
    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isGride() {
        return isGride;
    }

    /**
     * notifyDataSetChanged is needed because the switch changes both the row count and every
     * non-header view type, so existing holders cannot be reused in place.
     */
    public void setGride(boolean gride) {
        isGride = gride;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Position 0 is always the header; every other position takes the type of the current mode, so
     * all goods rows share one type at a time.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }
        if(isGride){
            return 2;
        }else{
            return 1;
        }

    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The case values must match getItemViewType; any other value falls through to null.
        switch (i) {
            case 0:
                return new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout,viewGroup,false));
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.serachresult_layout_item_list,viewGroup,false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.serachresult_layout_item_gride,viewGroup,false));

        }
        return null;
    }


    /**
     * Dispatches by holder class. Grid rows receive a slice of the list here, while the header and
     * list rows read the list themselves.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if(viewHolder==null){
            return;
        }
        // The three holder classes are unrelated, so at most one of these branches runs for a
        // given holder.
        if(viewHolder instanceof ViewTopHolder)
        {
            initTopData((ViewTopHolder) viewHolder);
        }
        if(viewHolder instanceof  ViewGrideHolder){
            // Starts as the whole list. If the slice below throws, rweqs stays the whole list and
            // the catch only logs.
            List <Object> rweqs = list;
            try {
                // start caps the slice at two items; with 6 entries, row 3 gets start = 6 - 6 + 1 = 1,
                // so subList(5, 6) holds one item.
                int start = list.size()-(i*2)+1;
                if(start>=2){
                    start = 2;
                }
                // Grid row i starts at list index 2i - 1 because index 0 is the header: row 1
                // takes indices 1 and 2, and row 2 takes 3 and 4. With 7 entries, row 3 gets start
                // = 7 - 6 + 1 = 2, giving subList(5, 7).
                rweqs = list.subList((i*2)-1,(i*2)+start-1);
            } catch (Exception e) {
                Log.i("------------","计算网格错误");
            }

            // A lone item hides the right card with INVISIBLE, which keeps its space in the row
            // instead of collapsing it as GONE would. A full row sets it visible again, because a
            // recycled holder may carry the hidden state.
            if(rweqs.size()>0){
                if(rweqs.size()>1) {
                    ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                }else{
                    ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            // Also called with an empty slice, in which case initGrideData does nothing.
            initGrideData(rweqs,(ViewGrideHolder) viewHolder);
        }
        // List rows use the adapter position directly as the list index, since the header at index
        // 0 is also row 0.
        if(viewHolder instanceof  ViewListHolder){
             initListData( i, (ViewListHolder) viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        int ret;
        // In grid mode, the header takes one row and the goods are paired, an odd goods count
        // rounding up. For example, 7 entries give 7 / 2 + 1 = 4 rows, and 6 entries give 4 rows.
        if (list.size() > 1 && isGride) {
            if (list.size() % 2 > 0) {
                ret = list.size() / 2 + 1;
            } else {
                ret = list.size() / 2 + 1;
            }
        } else {
            // In list mode, and in grid mode with at most one entry, each entry is one row. A list
            // holding only the header gives one row, and an empty list gives none.
            ret = list.size();
        }

        return ret;
    }

    /**
     * 初始化顶部
     * @param viewHolder
     */
    private void initTopData(ViewTopHolder viewHolder) {
        // The header views are filled only when entry 0 is a list; otherwise they keep what the
        // inflated layout shows.
        if(list.get(0) instanceof ArrayList){
            ArrayList json = (ArrayList<Object>) list.get(0);
            // A non-empty header must hold at least two elements: the category list at index 0 and
            // the banner image list at index 1.
            if(json.size()>0) {
                ArrayList<Object> fenlei = (ArrayList<Object>) json.get(0);
                ArrayList<Object> ads = (ArrayList<Object>) json.get(1);
                // With banner images, the banner uses style "2", no corner rounding and a fixed
                // 180 dp height across the full width. Without images, the banner is removed from
                // the layout.
                if (ads.size() > 0) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setRoundcorners(0);
                    bannerModel.setImgs(ads);
                    bannerModel.setStyle("2");
                    viewHolder.bannerview.updateView(bannerModel);
                    viewHolder.bannerview.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
                    viewHolder.bannerview.banner_layout.setLayoutParams(lp);
                    viewHolder.bannerview.banner_layout.setPadding(0, 0, 0, 0);
                } else {
                    viewHolder.bannerview.setVisibility(View.GONE);
                }
                // The grid height is set explicitly from a row count of ceil(count / 5) for five
                // columns. For 12 categories, 12 % 5 = 2 adds the extra row, giving 12 / 5 + 1 = 3
                // rows.
                if (fenlei.size() > 0) {
                    int length = 0;
                    if (fenlei.size() % 5 > 0) {
                        length = 1;
                    }
                    length = fenlei.size() / 5 + length;
                    // The listener is attached before the adapter so taps on categories reach the
                    // caller as soon as the grid is filled.
                    viewHolder.gridView.setOnItemClickListener(onItemClickListener);
                    GridViewAdapter adapter = new GridViewAdapter(mContext, fenlei);
                    adapter.setImgWH(40);
                    viewHolder.gridView.setNumColumns(5);
                    viewHolder.gridView.setAdapter(adapter);
                    // The first cell is built and measured with measure(0, 0), which passes
                    // UNSPECIFIED for both sides, to get one row's height. Every row is assumed to
                    // be that tall, so the grid height becomes cellHeight * rows + 5 pixels.
                    View listItem = adapter.getView(0, null, viewHolder.gridView);
                    listItem.measure(0, 0);
                    ViewGroup.LayoutParams params = viewHolder.gridView.getLayoutParams();
                    params.height = listItem.getMeasuredHeight() * length + 5;
                    viewHolder.gridView.setLayoutParams(params);
                } else {
                    // With no categories only the grid is hidden; fenlei_layout is still made
                    // visible below.
                    viewHolder.gridView.setVisibility(View.GONE);
                }
                // Reached whenever the header list is non-empty, even when both the banner and the
                // grid end up hidden.
                viewHolder.fenlei_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the source icon as the view's background for a numeric type code. Five codes have their
     * own icons. Any other code, including the 0 that list binding uses when the type cannot be
     * parsed, gets the same icon as code 11.
     */
    public void setShoFormLogo(int shopFrom, ImageView img) {


        switch (shopFrom) {
            case 11:
                img.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                img.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                img.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                img.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            case 41:
                img.setBackgroundResource(R.mipmap.ic_suning);
                break;
            default:
                img.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

    }

    /**
     * Binds one grid row from a slice of one or two goods maps. The left card uses the unsuffixed
     * views and the right card the views ending in _1 (or shopName_2). Fields are written on every
     * bind because holders are recycled between rows.
     */
    private void initGrideData(List <Object> data ,ViewGrideHolder viewHolder){
        if (data.size() > 0) {
            if (data.size() > 1) {
                // Both entries must be maps; if either is not, the method returns before setting
                // any field or click listener for the row.
                if(data.size()>0 && data.get(0) instanceof HashMap){

                }else{
                    return;
                }
                if(data.size()>1 && data.get(1) instanceof HashMap){

                }else{
                    return;
                }

                // String.valueOf on a missing key yields the text "null", so a goods map without
                // origin_id hides its card. The same "null" check guards the price and description
                // fields.
                String id1 = String.valueOf(((HashMap<String, Object>) data.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(id1) || "null".equals(id1)) {
                    viewHolder.search_result_left_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.search_result_left_layout.setVisibility(View.VISIBLE);
                }
                // The right card is only hidden here, never shown; onBindViewHolder has already
                // made it visible for two-item rows.
                String id2 = String.valueOf(((HashMap<String, Object>) data.get(1)).get("origin_id"));
                if (TextUtils.isEmpty(id2) || "null".equals(id2)) {
                    viewHolder.search_result_right_layout.setVisibility(View.GONE);
                }
                // Original prices get a ￥ prefix and are set only when the map has a value. Any
                // exception here is swallowed so the rest of the row still binds.
                try {
                    String d1 = String.valueOf(((HashMap<String, Object>) data.get(0)).get("origin_price"));
                    if (!TextUtils.isEmpty(d1) && !"null".equals(d1)) {
                        viewHolder.search_result_yj.setText("￥" + d1);
                    }
                    String d2 = String.valueOf(((HashMap<String, Object>) data.get(1)).get("origin_price"));
                    if (!TextUtils.isEmpty(d2) && !"null".equals(d2)) {
                        viewHolder.search_result_yj_1.setText("￥" + d2);
                    }
                } catch (Exception e) {

                }

                // Strike-through is added to the paint's existing flags, so the original price is
                // drawn struck through.
                viewHolder.search_result_yj.getPaint().setFlags(viewHolder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.search_result_yj_1.getPaint().setFlags(viewHolder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //商品
                Glide.with(mContext).load(String.valueOf(((HashMap<String, Object>) data.get(0)).get("thumb"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).thumbnail(0.1f).override(200, 200).into(viewHolder.thumb_1);
                // These first loads are followed by the GlideUrl loads below. Glide clears a
                // view's earlier request when a new one targets the same view, so each card ends
                // with the rounded center-crop image.
                Glide.with(mContext).load(String.valueOf(((HashMap<String, Object>) data.get(1)).get("thumb"))).thumbnail(0.1f).override(200,200).into(viewHolder.thumb_2);
                // Options shared by both thumbs: disk caching of all versions, no memory cache, a
                // 200 by 200 pixel size and 3 dp corner rounding.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                 // Wrapping the URL in a GlideUrl with an empty LazyHeaders builder adds no
                 // request headers.
                 GlideUrl glideUrl = new GlideUrl(String.valueOf(((HashMap<String, Object>) data.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                GlideUrl glideUrl2 = new GlideUrl(String.valueOf(((HashMap<String, Object>)  data.get(1)).get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(mContext).load(glideUrl).apply(options).thumbnail(0.1f).override(200,200).into(viewHolder.thumb_1);
                Glide.with(mContext).load(glideUrl2).apply(options).thumbnail(0.1f).override(200,200).into(viewHolder.thumb_2);
                //券
                viewHolder.search_result_quan.setText(((HashMap<String, Object>) data.get(0)).get("coupon_money") + "元券");
                viewHolder.search_result_quan_1.setText(((HashMap<String, Object>) data.get(1)).get("coupon_money") + "元券");
                //预估赚
                String  yugu1 = String.valueOf(((HashMap<String, Object>) data.get(0)).get("commission_money"));
                String  yugu2 = String.valueOf(((HashMap<String, Object>) data.get(1)).get("commission_money"));

                viewHolder.search_result_yjsy.setText("预估赚￥" + yugu1);
                viewHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                viewHolder.search_result_yjsy_1.setText("预估赚￥" + yugu2);
                String shengjizhuang1 = String.valueOf(((HashMap<String, Object>) data.get(0)).get("level_commission_money"));
                String shengjizhuang2 = String.valueOf(((HashMap<String, Object>) data.get(1)).get("level_commission_money"));
                // The upgrade line is hidden when its text is empty, is zero written as 0, 0.0 or
                // 0.00, or equals the estimate. The comparison is by text, so commission 5.2 with
                // level 5.20 still shows 升级赚￥5.20.
                if (TextUtils.isEmpty(shengjizhuang1) || "0".equals(shengjizhuang1) || "0.0".equals(shengjizhuang1) || "0.00".equals(shengjizhuang1) || yugu1.equals(shengjizhuang1)) {

                    viewHolder.shengjizhuang.setVisibility(View.GONE);

                } else {
                    viewHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang1);
                    viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(shengjizhuang2) || "0".equals(shengjizhuang2) || "0.0".equals(shengjizhuang2) || "0.00".equals(shengjizhuang2) || yugu2.equals(shengjizhuang2)) {

                    viewHolder.shengjizhuang_1.setVisibility(View.GONE);

                } else {
                    viewHolder.shengjizhuang_1.setText("升级赚￥" + shengjizhuang2);
                    viewHolder.shengjizhuang_1.setVisibility(View.VISIBLE);
                }
                //分享赚
                viewHolder.search_result_logo_fxz.setText("分享赚:"+((HashMap<String, Object>) data.get(0)).get("commission_money"));
                viewHolder.search_result_logo_fxz_1.setText("分享赚:"+((HashMap<String, Object>) data.get(1)).get("commission_money"));
                //来自
                int  shopType=11;
                // Both codes default to 11, so the click listeners below always get a code even
                // when parsing fails.
                int  shopType2=11;
                try {
                     // Type values may arrive as numbers or as text such as "21.0"; going through
                     // Double and intValue() turns either into 21. If the first parse throws, the
                     // second item's code is not parsed and its icon is not set, leaving shopType2
                     // at 11.
                     shopType = Double.valueOf("" + ((HashMap<String, Object>) data.get(0)).get("type")).intValue();

                    setShoFormLogo(shopType, viewHolder.shop_from);
                    shopType2 = Double.valueOf("" + ((HashMap<String, Object>) data.get(1)).get("type")).intValue();
                    setShoFormLogo(shopType2, viewHolder.shop_from_1);
                } catch (Exception ex) {
                    Log.e("=", "--------error------");
                }


                // Titles are set even when missing; only descriptions get the "null" check.
                viewHolder.search_result_title.setText(String.valueOf(((HashMap<String, Object>) data.get(0)).get("title")));
               viewHolder.search_result_title_1.setText(String.valueOf(((HashMap<String, Object>)  data.get(1)).get("title")));
                String d1 = String.valueOf(((HashMap<String, Object>)  data.get(0)).get("description"));
                String d2 = String.valueOf(((HashMap<String, Object>)  data.get(1)).get("description"));
                if (!TextUtils.isEmpty(d1) && !"null".equals(d1)) {
                    viewHolder.search_result_miaoshu.setText(d1);
                }
                if (!TextUtils.isEmpty(d2) && !"null".equals(d2)) {
                    viewHolder.search_result_miaoshu_1.setText(d2);
                }
                viewHolder.search_result_qhj.setText(String.valueOf(((HashMap<String, Object>)  data.get(0)).get("coupon_price")));
               viewHolder.search_result_qhj_1.setText(String.valueOf(((HashMap<String, Object>)  data.get(1)).get("coupon_price")));


                viewHolder.search_result_yh.setText("已售:" + ((HashMap< String, Object> )data.get(0)).get("volume"));
                viewHolder.search_result_yh_1.setText("已售:" + ((HashMap< String,Object>)  data.get(1)).get("volume"));
                String  sn1="";
                // The shop name sits in a nested map under "shop". A missing or non-map value
                // throws inside the try and leaves the name empty, which hides the view below.
                try {
                    sn1 = String.valueOf(((HashMap<String, Object>) ((HashMap<String, Object>)  data.get(0)).get("shop")).get("title"));
                } catch (Exception ex) {

                }
                if(!TextUtils.isEmpty(sn1)){
                    viewHolder.shopName_1.setText(sn1);
                    // When a name is present, its visibility follows isShowShopName at bind time.
                    viewHolder.shopName_1.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                }else{
                    viewHolder.shopName_1.setVisibility(View.GONE);
                }

                String  sn2="";
                try {

                    sn2 = String.valueOf(((HashMap<String, Object>) ((HashMap< String,Object>)  data.get(1)).get("shop")).get("title"));
                } catch (Exception ex) {

                }
                if(!TextUtils.isEmpty(sn2)){
                    viewHolder.shopName_2.setText(sn2);
                    viewHolder.shopName_2.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                }else{
                    viewHolder.shopName_2.setVisibility(View.GONE);
                        }
                // Listeners are replaced on every bind, so each card opens the goods now bound to
                // it rather than goods from an earlier use of this recycled holder.
                viewHolder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap< String,Object>) data.get(0),shopType));
                viewHolder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap< String,Object> ) data.get(1),shopType2));




            }else{
                // One-item row: only the left card is bound, since onBindViewHolder has already
                // made the right card INVISIBLE.
                if(data.size()>0 && data.get(0) instanceof HashMap){

                }else{
                    return;
                }
                String id1 =  String.valueOf(((HashMap< String,Object>)  data.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(id1) || "null".equals(id1)) {
                    viewHolder.search_result_left_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.search_result_left_layout.setVisibility(View.VISIBLE);
                }
                String d1 =  String.valueOf(((HashMap< String,Object>)  data.get(0)).get("origin_price"));
                if (!TextUtils.isEmpty(d1) && !"null".equals(d1)) {
                    viewHolder.search_result_yj.setText("￥" + d1);
                }



                viewHolder.search_result_yj.getPaint().setFlags(viewHolder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                GlideUrl glideUrl1 = new GlideUrl(String.valueOf(((HashMap<String, Object>)  data.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(mContext).load(glideUrl1).apply(options).thumbnail(0.1f).override(200,200).into(viewHolder.thumb_1);
                //券
                viewHolder.search_result_quan.setText(((HashMap<String, Object>)  data.get(0)).get("coupon_money") + "元券");



                // Unlike the two-item branch, a missing or zero estimate hides the estimated
                // earnings line here.
                String yugu1 =  String.valueOf(((HashMap< String,Object>)  data.get(0)).get("commission_money"));

                if (TextUtils.isEmpty(yugu1) || "0".equals(yugu1) || "0.0".equals(yugu1) || "0.00".equals(yugu1)) {
                    viewHolder.search_result_yjsy.setVisibility(View.GONE);
                } else {
                    viewHolder.search_result_yjsy.setText("预估赚￥" + yugu1);
                    viewHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                }
                String shengjizhuang1 = String.valueOf(((HashMap<String, Object>)  data.get(0)).get("level_commission_money"));
                // Same hiding rule as the two-item cards; the equality test is written the other
                // way round but compares the same two strings.
                if (TextUtils.isEmpty(shengjizhuang1) || "0".equals(shengjizhuang1) || "0.0".equals(shengjizhuang1) || "0.00".equals(shengjizhuang1) || shengjizhuang1.equals(yugu1)) {

                    viewHolder.shengjizhuang.setVisibility(View.GONE);

                } else {
                    viewHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang1);
                    viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
                }

                // Defaults to 11; the source icon is updated only when parsing succeeds.
                int shopType = 11;
                try {
                    shopType = Double.valueOf("" + ((HashMap<String, Object>)  data.get(0)).get("type")).intValue();
                    setShoFormLogo(shopType, viewHolder.shop_from);
                } catch (Exception ex) {
                    Log.e("=", "--------error------");
                }


                viewHolder.search_result_title.setText(String.valueOf(((HashMap<String, Object>)  data.get(0)).get("title")));
                 String d1_1 = String.valueOf(((HashMap< String, Object>)  data.get(0)).get("description"));

                    if (!TextUtils.isEmpty(d1_1) && !"null".equals(d1_1)) {
                        viewHolder.search_result_miaoshu.setText(d1_1);
                    }


                viewHolder.search_result_qhj.setText(String.valueOf(((HashMap<String, Object>) data.get(0)).get("coupon_price")));

                viewHolder.search_result_yh.setText("已售:" + ((HashMap< String,Object>) data.get(0)).get("volume"));

                 viewHolder.search_result_logo_fxz.setText("分享赚:"+((HashMap<String, Object>) data.get(0)).get("commission_money"));

                // The click target uses the parsed type, or code 11 when it cannot be parsed.
                viewHolder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap< String,Object> ) data.get(0),shopType));
                String  sn1="";
                try {
                    sn1 = String.valueOf(((HashMap<String, Object>) (( HashMap< String,Object>) data.get(0)).get("shop")).get("title"));
                } catch (Exception ex) {

                }
                if(!TextUtils.isEmpty(sn1)){
                    viewHolder.shopName_1.setText(sn1);
                    viewHolder.shopName_1.setVisibility(isShowShopName ? View.VISIBLE : View.GONE);
                }else{
                    viewHolder.shopName_1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds one list row from the goods map at the same position. An entry that is not a map
     * leaves the holder unchanged apart from the strike-through flag set first.
     */
    private void initListData(final int position,  ViewListHolder viewHolder){



        //给文字加删除线
        viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(viewHolder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (list.get(position) instanceof HashMap) {
            String id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));

            // Checked before the other fields, which are still bound when the item layout is
            // hidden.
            if (TextUtils.isEmpty(id) || "null".equals(id)) {
                viewHolder.item_Layout.setVisibility(View.GONE);
            } else {
                viewHolder.item_Layout.setVisibility(View.VISIBLE);
            }
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
            // The image is requested only for a non-empty URL that is not the "null" text produced
            // by a missing key.
            String url = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
                Glide.with(mContext).load(glideUrl).apply(options).thumbnail(0.1f).override(200, 200).into(viewHolder.goodsLogo);
            }
            // Starts at 0, so an unparsable type gets the fallback icon in setShoFormLogo and the
            // default activity in MyListItemClick.
            int shopFrom = 0;
            try {
                shopFrom = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();

            } catch (Exception ex) {

            }
            setShoFormLogo(shopFrom, (viewHolder.form_shop_logo));
            viewHolder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
            // Four trailing spaces pad the coupon price text.
            viewHolder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + "    ");
            String yuanjia = String.valueOf(((HashMap) list.get(position)).get("origin_price"));
            if (!TextUtils.isEmpty(yuanjia) && !"null".equals(yuanjia)) {
                viewHolder.home_tuijian_sc_jiage.setText("￥" + yuanjia);
            }
            viewHolder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
            viewHolder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));

            viewHolder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");

            String yuguzhuang = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            viewHolder.yuguzhuang.setText("预估赚￥" + yuguzhuang);
            String shengjizhuang = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
            // Same hiding rule as the grid cards, but here the view is made INVISIBLE, so it keeps
            // its space.
            if (TextUtils.isEmpty(shengjizhuang) || "0".equals(shengjizhuang) || "0.0".equals(shengjizhuang) || "0.00".equals(shengjizhuang) || shengjizhuang.equals(yuguzhuang)) {

                viewHolder.shengjizhuang.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang);
                viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
            }
            // Unlike grid binding, a missing description clears the text instead of leaving the
            // previous value.
            String miaoshu = String.valueOf(((HashMap) list.get(position)).get("description"));

            if (!TextUtils.isEmpty(miaoshu) && !"null".equals(miaoshu)) {
                viewHolder.search_result_miaoshu.setText(miaoshu);
            } else {
                viewHolder.search_result_miaoshu.setText("");
            }
            String  sn1="";
            try {
                sn1 = String.valueOf(((HashMap<String, Object>) (( HashMap< String,Object>) list.get(position)).get("shop")).get("title"));
            } catch (Exception ex) {

            }
            // A non-empty shop name is always shown here; isShowShopName only sets the starting
            // state in the ViewListHolder constructor.
            if(!TextUtils.isEmpty(sn1)){
                viewHolder.shopName.setText(sn1);
                viewHolder.shopName.setVisibility(View.VISIBLE);
            }else{
                viewHolder.shopName.setVisibility(View.GONE);
            }
            // The listener carries this row's map and the parsed code, which is 0 when parsing
            // failed.
            viewHolder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position), shopFrom));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header row views: the banner, the category grid and the container that initTopData makes
     * visible.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public BannerView bannerview;
        public GridView gridView;
        public LinearLayout fenlei_layout;
        public ViewTopHolder(@NonNull View view) {
            super(view);
            fenlei_layout = view.findViewById(R.id.fenlei_layout);
            bannerview = view.findViewById(R.id.bannerview);
            gridView = view.findViewById(R.id.search_gridview);

        }
    }

    /**
     * Paired views for the left and right cards of one grid row.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public ImageView thumb_1;
        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public ImageView thumb_2;
        public TextView search_result_yj;
        public TextView search_result_yj_1;
        public TextView search_result_quan;
        public TextView search_result_quan_1;
        //分享赚
        public TextView search_result_logo_fxz;
        public TextView search_result_logo_fxz_1;
        //预估赚
        public TextView search_result_yjsy;
        public TextView search_result_yjsy_1;
        //升级赚
        public TextView shengjizhuang;
        public TextView shengjizhuang_1;

        public ImageView shop_from;
        public ImageView shop_from_1;

        public TextView search_result_title;
        public TextView search_result_title_1;

        public TextView search_result_miaoshu;
        public TextView search_result_miaoshu_1;

        public TextView search_result_qhj;
        public TextView search_result_qhj_1;


        //销量
        public TextView search_result_yh;
        public TextView search_result_yh_1;

        public TextView shopName_1;
        public TextView shopName_2;

        public ViewGrideHolder(@NonNull View view) {
            super(view);

            search_result_left_layout = view.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = view.findViewById(R.id.search_result_right_layout);

            search_result_yj = view.findViewById(R.id.search_result_yj);
            search_result_yj_1 = view.findViewById(R.id.search_result_yj_1);


            thumb_1 = view.findViewById(R.id.thumb_1);
            thumb_2 = view.findViewById(R.id.thumb_2);
            //券
            search_result_quan = view.findViewById(R.id.search_result_quan);
            search_result_quan_1 = view.findViewById(R.id.search_result_quan_1);
            //分享赚
            search_result_logo_fxz = view.findViewById(R.id.search_result_logo_fxz);
            search_result_logo_fxz_1 = view.findViewById(R.id.search_result_logo_fxz_1);

            search_result_yjsy = view.findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1 = view.findViewById(R.id.search_result_yjsy_1);

            shop_from = view.findViewById(R.id.shop_from);
            shop_from_1 = view.findViewById(R.id.shop_from_1);

            search_result_title = view.findViewById(R.id.search_result_title);
            search_result_title_1 = view.findViewById(R.id.search_result_title_1);

            search_result_miaoshu = view.findViewById(R.id.search_result_miaoshu);
            search_result_miaoshu_1 = view.findViewById(R.id.search_result_miaoshu_1);

            search_result_qhj = view.findViewById(R.id.search_result_qhj);
            search_result_qhj_1 = view.findViewById(R.id.search_result_qhj_1);


            search_result_yh = view.findViewById(R.id.search_result_yh);
            search_result_yh_1 = view.findViewById(R.id.search_result_yh_1);

            //升级赚
            shengjizhuang = view.findViewById(R.id.shengjizhuang);
            shengjizhuang_1 = view.findViewById(R.id.shengjizhuang_1);

            shopName_1 = view.findViewById(R.id.shopName_1);
            shopName_2 = view.findViewById(R.id.shopName_2);
            // Read when the holder is created and again when goods with a shop name are bound;
            // binding still hides the name when it is empty.
            if (isShowShopName) {
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
            } else {
                shopName_1.setVisibility(View.GONE);
                shopName_2.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Views for one goods row in list mode.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {

        public TextView home_tuijian_sc_jiage;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_share_zhuan;
        public TextView goods_coupon_money;
        //预估赚
        public TextView yuguzhuang;
        //升级赚
        public TextView shengjizhuang;
        public TextView search_result_miaoshu;

        public LinearLayout item_Layout;
        public TextView shopName;
        public ViewListHolder(@NonNull View view) {
            super(view);
            home_tuijian_sc_jiage = view.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = view.findViewById(R.id.goodsLogo);
            form_shop_logo = view.findViewById(R.id.form_shop_logo);
            goods_title = view.findViewById(R.id.goods_title);
            home_tuijian_jiage = view.findViewById(R.id.home_tuijian_jiage);
            good_yishou = view.findViewById(R.id.good_yishou);
            goods_share_zhuan = view.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money = view.findViewById(R.id.goods_coupon_money);

            yuguzhuang = view.findViewById(R.id.yuguzhuang);
            shengjizhuang = view.findViewById(R.id.shengjizhuang);
            search_result_miaoshu = view.findViewById(R.id.search_result_miaoshu);

            item_Layout = view.findViewById(R.id.item_Layout);

            shopName = view.findViewById(R.id.shopName);
            if (isShowShopName) {
                shopName.setVisibility(View.VISIBLE);
            } else {
                shopName.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Opens a detail screen chosen by the card's type code and passes the goods map along.
     */
    public class MyListItemClick implements View.OnClickListener {
        private HashMap goodInfo;
        private int type;

        /**
         * Stores the goods map and the numeric code chosen when the card was bound.
         */
        public MyListItemClick(HashMap hashMap, int type) {
            this.goodInfo = hashMap;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // Taps within 1000 ms of the last accepted tap are ignored across all cards. With an
            // accepted tap at 5000, a tap at 5800 is dropped (800 ms) and a tap at 6100 opens
            // (1100 ms). The stored time is updated only when a tap is accepted.
            if (elapsedTime > 1000) {
                mLastClickTime = currentClickTime;
                Intent intent = new Intent();
                // Codes 11 and 12 and any unknown code open the same activity; codes 21, 31 and 41
                // each open their own.
                switch (type) {
                    case 11:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 12:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;

                    case 21:
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    case 41:
                        intent.setClass(mContext, ShopSuNingInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;

                }
                // The whole goods map goes to the detail activity under the "good" extra; putExtra
                // with a HashMap stores it as a Serializable.
                intent.putExtra("good", goodInfo);
                mContext.startActivity(intent);

                // When the adapter's context is the detail activity used for codes 11 and 12, that
                // screen is finished after the new one starts, so the new detail screen replaces
                // it instead of stacking on top.
                if (!(((Activity) mContext) instanceof MainTabAcitivity) && mContext instanceof ShopTaobaoInfoactivity) {

                    ((Activity) mContext).finish();

                }
            }
        }
    }
}
