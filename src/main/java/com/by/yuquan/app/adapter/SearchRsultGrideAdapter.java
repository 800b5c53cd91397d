/*
 * Binds search results, a list of HashMaps describing goods, into a list whose rows each hold two
 * goods side by side. getCount reports half the item count rounded up, and getView takes that
 * row's one or two maps from the shared list, reuses or inflates the row view with its ViewHolder,
 * and hands the pair to initGrideData. initGrideData writes prices, coupon, commission labels,
 * title, description, sales count, a source logo and click handlers into the left and right cells.
 * A tap starts ShopTaobaoInfoactivity with that good's map. Because row views are recycled, any
 * view a binding does not set keeps what an earlier row put there.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRsultGrideAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Raw list of HashMap entries, one per good. The constructor replaces this empty default with
     * the caller's own list reference, so the adapter reads whatever that list holds at the time
     * getCount or getView runs.
     */
    private ArrayList dataList = new ArrayList();
    private ArrayList topImgs = new ArrayList();


    /**
     * The context is used for inflating, for Glide and for starting activities. MyGrideItemClick
     * casts it to Activity, so it must be one.
     */
    public SearchRsultGrideAdapter(Context context, ArrayList dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One row per two goods, rounded up. For example, 5 goods give 5 / 2 + 1 = 3 rows and 4
        // goods give 2 rows.
        if (dataList.size() % 2 > 0) {
            return dataList.size() / 2 + 1;
        } else {
            return dataList.size() / 2;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<Object> datalLis = dataList;
        int count_all = dataList.size();
        // Goods left from this row's first index onward. With 5 goods, row 1 has 5 - 2 = 3 left,
        // so size stays 2. Row 2 has 5 - 4 = 1 left, so size becomes 1.
        int reandSize = count_all - 2 * position;
        int size = 2;
        // The size is capped at 2 so the subList below stays within bounds. For the last row of an
        // odd list it covers one entry, for example indices 4 to 5 out of 5 goods. subList is a
        // view backed by dataList, not a copy.
        if (reandSize >= 2) {
            size = 2;
        } else {
            size = reandSize;
        }
        // 每行显示两个商品
       List<Object> newDatas = dataList.subList(position*2, size + position * 2);
        int type = getItemViewType(position);
        ViewHolder holder;

        // The row is inflated without a parent and each child view is looked up once. The holder
        // is then kept on the row so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.serachresult_layout_item_gride, null);
            holder.search_result_left_layout= (LinearLayout)convertView.findViewById(R.id.search_result_left_layout);
            holder.search_result_right_layout = ( LinearLayout)convertView.findViewById(R.id.search_result_right_layout);

            holder.search_result_yj = (TextView)convertView.findViewById(R.id.search_result_yj);
            holder.search_result_yj_1 = (TextView)convertView.findViewById(R.id.search_result_yj_1);
            holder.thumb_1 = (ImageView)convertView.findViewById(R.id.thumb_1);
            holder.thumb_2 = (ImageView)convertView.findViewById(R.id.thumb_2);

            holder.search_result_quan = (TextView)convertView.findViewById(R.id.search_result_quan);
            holder.search_result_quan_1 = (TextView)convertView.findViewById(R.id.search_result_quan_1);
            holder.search_result_yjsy = (TextView)convertView.findViewById(R.id.search_result_yjsy);
            holder.search_result_yjsy_1 = (TextView)convertView.findViewById(R.id.search_result_yjsy_1);

            holder.search_result_logo_fxz = (TextView)convertView.findViewById(R.id.search_result_logo_fxz);
            holder.search_result_logo_fxz_1 = (TextView)convertView.findViewById(R.id.search_result_logo_fxz_1);
            holder.shop_from = (ImageView)convertView.findViewById(R.id.shop_from);
            holder.shop_from_1 = (ImageView)convertView.findViewById(R.id.shop_from_1);

            holder.search_result_title = (TextView)convertView.findViewById(R.id.search_result_title);
            holder.search_result_title_1 = (TextView)convertView.findViewById(R.id.search_result_title_1);
            holder.search_result_miaoshu = (TextView)convertView.findViewById(R.id.search_result_miaoshu);
            holder.search_result_miaoshu_1 = (TextView)convertView.findViewById(R.id.search_result_miaoshu_1);

            holder.search_result_qhj = (TextView)convertView.findViewById(R.id.search_result_qhj);
            holder.search_result_qhj_1 = (TextView)convertView.findViewById(R.id.search_result_qhj_1);
            holder.search_result_yh = (TextView)convertView.findViewById(R.id.search_result_yh);
            holder.search_result_yh_1 = (TextView)convertView.findViewById(R.id.search_result_yh_1);

            holder.shengjizhuang = (TextView)convertView.findViewById(R.id.shengjizhuang);
            holder.shengjizhuang_1 = (TextView)convertView.findViewById(R.id.shengjizhuang_1);

            // The holder is stored under the layout id as its tag key. The getTag call below must
            // use the same key to get it back.
            convertView.setTag(R.layout.serachresult_layout_item_gride, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
        }

        // INVISIBLE, unlike GONE, keeps the right cell's space in the layout. It also hides the
        // stale content of a recycled row, because the one-good branch never rewrites the
        // right-hand views.
        if(newDatas!=null&&newDatas.size()>0){
            if (newDatas.size()>1){
                holder.search_result_right_layout.setVisibility(View.VISIBLE);
            }else{
                holder.search_result_right_layout.setVisibility(View.INVISIBLE);
            }
        }

        //初始化数据
        initGrideData(newDatas,position, holder);
        return convertView;
    }


    /**
     * Expects one or two maps. Cells without the _1 suffix show newDatas.get(0) on the left, and
     * _1 cells show get(1) on the right. The exception is the images: thumb_1 is the left one and
     * thumb_2 the right one.
     */
    private void initGrideData(List<Object> newDatas,int position,ViewHolder holder){
        if(newDatas!=null&&newDatas.size()>0){
            if (newDatas.size()>1){
                // Two-good branch. Each value is turned into text by string concatenation or
                // String.valueOf, so a missing key shows as the text "null".
                holder.search_result_yj.setText("￥" + ((HashMap) newDatas.get(0)).get("origin_price") + "");
                holder.search_result_yj_1.setText("￥" + ((HashMap) newDatas.get(1)).get("origin_price") + "");
                // 中划线
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // ORs the strike-through flag into the paint's existing flags so that the other
                // flags are kept. Setting it again on a recycled row changes nothing.
                holder.search_result_yj_1.getPaint().setFlags(holder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Glide.with(mContext).load(String.valueOf(((java.util.HashMap) newDatas.get(0)).get("thumb"))).into(holder.thumb_1);
                Glide.with(mContext).load(String.valueOf(((java.util.HashMap) newDatas.get(1)).get("thumb"))).into(holder.thumb_2);
                holder.search_result_quan.setText(((HashMap) newDatas.get(0)).get("coupon_money") + "元券");
                holder.search_result_quan_1.setText(((HashMap) newDatas.get(1)).get("coupon_money") + "元券");

                // These strings are used both for the estimated-earnings label and for comparison
                // with the level commission further down.
                String money_1_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(0)).get("commission_money"));
                String money_2_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(1)).get("commission_money"));

                holder.search_result_yjsy.setText("预估赚￥"+money_1_commission_money);
                holder.search_result_yjsy_1.setText("预估赚￥"+money_2_commission_money);
                // In this branch both labels are always shown. This also undoes a GONE left behind
                // when the one-good branch bound the same recycled row.
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setVisibility(View.VISIBLE);


                String money_1_level3_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(0)).get("level_commission_money"));
                String money_2_level3_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(1)).get("level_commission_money"));
                // The level label shows only when the value is not empty, is not written as "0",
                // "0.0" or "0.00", and differs as a string from commission_money. For example, a
                // commission of "1.5" with a level value of "1.5" hides it, while a level value of
                // "2.3" shows 升级赚￥2.3.
                if (!TextUtils.isEmpty(money_1_level3_commission_money) && !"0".equals(money_1_level3_commission_money)&& !"0.0".equals(money_1_level3_commission_money)&& !"0.00".equals(money_1_level3_commission_money)) {
                    if(!money_1_level3_commission_money.equals(money_1_commission_money)){
                        holder.shengjizhuang.setText("升级赚￥" + money_1_level3_commission_money);
                        holder.shengjizhuang.setVisibility(View.VISIBLE);

                    }else{
                        holder.shengjizhuang.setVisibility(View.GONE);
                    }

                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(money_2_level3_commission_money) && !"0".equals(money_2_level3_commission_money)&& !"0.0".equals(money_2_level3_commission_money)&& !"0.00".equals(money_2_level3_commission_money)) {
                    if(!money_2_level3_commission_money.equals(money_2_commission_money)){
                        holder.shengjizhuang_1.setText("升级赚￥" + money_2_level3_commission_money);
                        holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                    }else{
                        holder.shengjizhuang_1.setVisibility(View.GONE);
                    }
                } else {
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                }


                // Shows the raw commission_money value with no zero or empty check.
                holder.search_result_logo_fxz.setText("分享赚:￥"+((HashMap) newDatas.get(0)).get("commission_money"));
                holder.search_result_logo_fxz_1.setText("分享赚:￥"+((HashMap) newDatas.get(1)).get("commission_money"));
                try {
                    // The value is concatenated with "" and then parsed, so both 11 and "11.0"
                    // become 11 after the cast. Parsing the first value before the second means a
                    // failure on the left also skips the right logo.
                    double type_1 = Double.valueOf(((HashMap) newDatas.get(0)).get("type") + "");
                    int intStr = (int) type_1;
                    // 判断商品类型
                    setShoFormLogo(intStr, holder.shop_from);

                    double type_2 = Double.valueOf(((HashMap) newDatas.get(1)).get("type") + "");
                    int intStr1 = (int) type_2;
                    setShoFormLogo(intStr1, holder.shop_from_1);
                } catch (Exception e) {
                    // On a parse failure nothing is set, so the ImageView keeps whatever
                    // background it had before, possibly from an earlier row.
                    Log.e("=", "--------error------");
                }

                holder.search_result_title.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("title")));
                holder.search_result_title_1.setText( String.valueOf(((java.util.HashMap) newDatas.get(1)).get("title")));
                holder.search_result_miaoshu.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("description")));
                holder.search_result_miaoshu_1.setText( String.valueOf(((java.util.HashMap) newDatas.get(1)).get("description")));
                holder.search_result_qhj.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText( String.valueOf(((java.util.HashMap) newDatas.get(1)).get("coupon_price")));
                holder.search_result_yh.setText( "已售:"+((java.util.HashMap) newDatas.get(0)).get("volume"));
                holder.search_result_yh_1.setText( "已售:"+((java.util.HashMap) newDatas.get(1)).get("volume"));
                // A new listener is built on every bind, so each cell opens the map bound there
                // most recently rather than one from a recycled row.
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick(((java.util.HashMap) newDatas.get(0))));
                holder.search_result_right_layout.setOnClickListener(new MyGrideItemClick(((java.util.HashMap) newDatas.get(1))));


            }else{
                // One-good branch, used only for the last row of an odd-sized list. Only the left
                // views and the left listener are updated here.
                holder.search_result_yj.setText("￥" + ((HashMap) newDatas.get(0)).get("origin_price") + "");
                // 中划线
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                Glide.with(mContext).load(String.valueOf(((java.util.HashMap) newDatas.get(0)).get("thumb"))).into(holder.thumb_1);
                holder.search_result_quan.setText(((HashMap) newDatas.get(0)).get("coupon_money") + "元券");
                String money_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(0)).get("commission_money"));
                // Unlike the two-good branch, this label is hidden when the value is empty or
                // exactly "0".
                if (!TextUtils.isEmpty(money_commission_money) && !"0".equals(money_commission_money)) {
                    holder.search_result_yjsy.setText("预估赚￥"+money_commission_money);
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }

                String money_level3_commission_money = String.valueOf(((java.util.HashMap) newDatas.get(0)).get("level_commission_money"));
                // Here only an empty value or exactly "0" hides the label. The value is not
                // compared with commission_money, so it shows even when the two are equal.
                if (!TextUtils.isEmpty(money_level3_commission_money) && !"0".equals(money_level3_commission_money)) {
                    holder.shengjizhuang.setText("升级赚￥" + money_level3_commission_money);
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }


                try {
                    // The value is parsed the same way as in the two-good branch. On failure the
                    // left logo keeps its earlier background.
                    double type_1 = Double.valueOf(((HashMap) newDatas.get(0)).get("type") + "");
                    int intStr = (int) type_1;
                    // 判断商品类型
                    setShoFormLogo(intStr, holder.shop_from);
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }

                holder.search_result_title.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("title")));
                holder.search_result_miaoshu.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("description")));
                holder.search_result_qhj.setText( String.valueOf(((java.util.HashMap) newDatas.get(0)).get("coupon_price")));
                holder.search_result_yh.setText( "已售:"+((java.util.HashMap) newDatas.get(0)).get("volume"));
                holder.search_result_logo_fxz.setText("分享赚:￥"+((HashMap) newDatas.get(0)).get("commission_money"));
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick(((java.util.HashMap) newDatas.get(0))));
            }
        }
    }
    //设置商品来往类型
    public void setShoFormLogo(int type,ImageView shopFrom){
        // Maps the type code to a background icon. Codes 11, 12, 21 and 31 each have their own
        // mipmap, and any other value falls back to the same icon as 11.
        switch(type){
            case 11:
                shopFrom.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopFrom.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopFrom.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopFrom.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopFrom.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /** 点击查看商品详情 */
    public class MyGrideItemClick implements View.OnClickListener {
        /**
         * The map for one good, captured when the row is bound and passed on to the detail screen.
         */
        private HashMap goodInfo;

        public MyGrideItemClick(HashMap goodInfo) {
            this.goodInfo = goodInfo;
        }

        @Override
        public void onClick(View v) {
            // HashMap is Serializable, so the whole map goes into the intent under the key "good".
            Intent intent = new Intent(mContext,ShopTaobaoInfoactivity.class);

            intent.putExtra("good", goodInfo);
            mContext.startActivity(intent);
            // mContext is cast to Activity before the instanceof check, so a non-Activity context
            // throws here. When the host is not MainTabAcitivity, the current screen is closed
            // after the detail screen starts.
            if(!((Activity) mContext instanceof MainTabAcitivity)){
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Holds the views of both cells of one row so a recycled row skips its lookups. Fields without
     * a suffix belong to the left cell and _1 fields to the right, except thumb_1 (left) and
     * thumb_2 (right).
     */
    class ViewHolder {
        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public TextView search_result_yj;
        public TextView search_result_yj_1;
        public ImageView thumb_1;
        public ImageView thumb_2;
        public TextView search_result_quan;
        public TextView search_result_quan_1;
        public TextView search_result_yjsy;
        public TextView search_result_yjsy_1;
        public TextView search_result_logo_fxz;
        public TextView search_result_logo_fxz_1;
        public ImageView shop_from;
        public ImageView shop_from_1;
        public TextView search_result_title;
        public TextView search_result_title_1;
        public TextView search_result_miaoshu;
        public TextView search_result_miaoshu_1;
        public TextView search_result_qhj;
        public TextView search_result_qhj_1;
        public TextView search_result_yh;
        public TextView search_result_yh_1;
        public TextView shengjizhuang;
        public TextView shengjizhuang_1;
    }
}
