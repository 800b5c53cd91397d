/*
 * Shows saved goods, each a HashMap<String, String> of prices, commissions, sales and a numeric
 * "type", with an edit mode in which rows get checkboxes. Checkbox state is written back into each
 * row map under "isChecked" as "1" or "0", so the caller reads the selection from the list itself.
 * Outside edit mode, a tap on a type 31 row opens ShopPddInfoactivity with the row map. Other
 * types fetch details through GoodService, and the success callback posts the first result to
 * handler. The message code, which is the type, picks ShopJingDongInfoactivity for 21 and
 * ShopTaobaoInfoactivity otherwise. setIsEdit and isSelectAll change flags and then rebind every
 * row.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏  适配器
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows are shared with the caller, and the adapter writes "isChecked" into them during binding
     * and on taps.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList();
    private LayoutInflater mInflater;

    public CollectionAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // initHandler must run before any detail fetch succeeds, because getGoodsInfo's callback
        // posts to the handler it creates.
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.collectionadapter_layout_item, viewGroup, false));
    }

    private Handler handler;

    private void initHandler() throws Exception {

        // Created without an explicit Looper, the handler runs on the constructing thread's
        // Looper, so activities are started there whatever thread delivers the GoodService result.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // No message with this code is ever sent, since onClick opens type 31 rows
                    // directly and only calls getGoodsInfo for other types.
                    case 31://拼多多

                        break;
                    case 21://京东
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 11://淘宝
                    case 12://天猫
                    // Any code other than 21 and 31, including unparsed defaults, opens the Taobao
                    // detail page.
                    default:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

    }

    /**
     * isEdit shows the checkboxes; isSelectAll forces each row it binds to checked.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Strike-through is added to the paint's existing flags on the original price.
        viewHolder.collection_yj.getPaint().setFlags(viewHolder.collection_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        //编辑
        viewHolder.collectiond_checkbox.setOnCheckedChangeListener(null);
        // The old listener was cleared first so that setChecked on a recycled row does not write
        // into the map of the position that row showed before.
        if (isEdit) {
            viewHolder.collectiond_checkbox.setVisibility(View.VISIBLE);
            if (isSelectAll) {
                // Select-all marks a row's map only when that row is bound, so rows not yet bound
                // keep their previous "isChecked" value until they scroll in.
                list.get(position).put("isChecked", "1");
                viewHolder.collectiond_checkbox.setChecked(true);
            } else {
                viewHolder.collectiond_checkbox.setChecked("1".equals(list.get(position).get("isChecked")));
            }
        } else {
            viewHolder.collectiond_checkbox.setVisibility(View.GONE);
        }
        // The listener captures this binding's position and mirrors every change into that row's
        // map.
        viewHolder.collectiond_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.get(position).put("isChecked", "1");
                } else {
                    list.get(position).put("isChecked", "0");
                }
            }
        });


        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
        // The image URL is wrapped in a GlideUrl with an empty header set and shown with 3 dp
        // rounded, centre-cropped corners.
        GlideUrl glideUrl = new GlideUrl(list.get(position).get("good_image"), new LazyHeaders.Builder()
                .build());
        Glide.with(context)
                .load(glideUrl)
                .apply(options)
                .into(viewHolder.good_image);

        // A missing or non-numeric "type" makes Integer.valueOf throw, which is caught, leaving 11
        // for both the icon and the tap route.
        int fromType = 11;
        try {
            fromType = Integer.valueOf(list.get(position).get("type"));
        } catch (Exception e) {
        }
        switch (fromType) {
            // Unknown types show the same icon as type 11.
            default:
                viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 11://淘宝
                viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                viewHolder.typeImage.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                viewHolder.typeImage.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                viewHolder.typeImage.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
        }
        viewHolder.search_result_logo_fxz.setText("分享赚：￥" + list.get(position).get("commission_money"));
        viewHolder.collection_title.setText(list.get(position).get("title"));
        viewHolder.collection_qhj.setText(list.get(position).get("coupon_price"));
        viewHolder.collection_yj.setText(list.get(position).get("origin_price"));
        viewHolder.collection_yh.setText("已售:" + list.get(position).get("sales_num"));
        viewHolder.collection_quan.setText(list.get(position).get("coupon_money") + "元券");
        String commissionmoney = list.get(position).get("commission_money");
        viewHolder.collection_yjsy.setText("预估赚￥" + commissionmoney);

        // Surrounding quotes are stripped before comparing; e.g. "\"3.50\"" becomes 3.50 and shows
        // "升级赚￥3.50" unless commission_money is also "3.50".
        String levelmoney = String.valueOf(list.get(position).get("level_commission_money"));
        levelmoney = levelmoney.replace("\"", "");
        // The badge hides when the value is empty, any of the three zero spellings, or equal to
        // the normal commission, since it would add nothing.
        if (TextUtils.isEmpty(levelmoney) || "0".equals(levelmoney) || commissionmoney.equals(levelmoney) || "0.0".equals(levelmoney) || "0.00".equals(levelmoney)) {
            viewHolder.shengjizhuang.setVisibility(View.GONE);
        } else {
            viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
            viewHolder.shengjizhuang.setText("升级赚￥" + levelmoney);
        }

        // A final copy is needed because the click listener reads the parsed type after binding.
        final int goodsType = fromType;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是编辑
                if (isEdit) {
                    // Flipping the checkbox also fires its listener, which writes the same
                    // "isChecked" value again, so both writes agree.
                    if (!viewHolder.collectiond_checkbox.isChecked()) {
                        list.get(position).put("isChecked", "1");
                        viewHolder.collectiond_checkbox.setChecked(true);
                    } else {
                        list.get(position).put("isChecked", "0");
                        viewHolder.collectiond_checkbox.setChecked(false);
                    }
                } else {
                    Intent intent = new Intent();
                    switch (goodsType) {
                        case 21:
                            // JD and default types go through a network fetch first; only type 31
                            // opens its page from the local row map.
                            getGoodsInfo(String.valueOf(goodsType), list.get(position).get("origin_id"));
                            break;
                        case 31:
                            intent.setClass(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (Serializable) list.get(position));
                            context.startActivity(intent);
                            break;
                        default:
                        case 11:
                        case 12:
                            getGoodsInfo(String.valueOf(goodsType), list.get(position).get("origin_id"));
                            break;

                    }
                }
            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getGoodsInfo(final String type, final String goodId) {
        // Only a result whose "data" list has a first element with a non-empty origin_id reaches
        // the handler, carrying that element and the type parsed back to an int, e.g. "21" becomes
        // message code 21. An empty list throws inside the try and is ignored, and fail does
        // nothing, so such a tap has no visible effect.
        GoodService.getInstance(context).getmaterial_detail(type, goodId,
                new ServiceCallBack() {
                    @Override
                    public void success(HashMap hashMap) {
                        if (hashMap.get("data") != null) {
                            try {
                                ArrayList datalist = (ArrayList) hashMap.get("data");
                                HashMap info = (HashMap) datalist.get(0);
                                if (TextUtils.isEmpty(String.valueOf(info.get("origin_id")))) {
                                    return;
                                }
                                Message message = new Message();
                                message.what = Integer.valueOf(type);
                                message.obj = datalist.get(0);
                                handler.sendMessage(message);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap hashMap) {

                    }
                });
    }

    /**
     * Deselecting clears all "isChecked" values here. Selecting takes effect through
     * onBindViewHolder while isEdit is true, as notifyDataSetChanged rebinds every row.
     */
    public void isSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        // Turning select-all on writes nothing here, leaving the marking to binding, while turning
        // it off resets every row to "0".
        if (!isSelectAll && list != null) {
            for (HashMap<String, String> item : list) {
                item.put("isChecked", "0");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode hides the checkboxes but keeps each row's "isChecked" value.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when rows before it are removed.
        return position;
    }

    /**
     * Resolves all row views once per inflation; onBindViewHolder then only fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView collection_yj;
        public CheckBox collectiond_checkbox;
        public ImageView good_image;
        public ImageView typeImage;
        public TextView search_result_logo_fxz;
        public TextView collection_title;
        public TextView collection_qhj;
        public TextView collection_yh;
        public TextView collection_quan;
        public TextView collection_yjsy;
        public TextView shengjizhuang;

        public ViewHolder(View view) {
            super(view);
            collection_yj = (TextView) view.findViewById(R.id.collection_yj);
            collectiond_checkbox = (CheckBox) view.findViewById(R.id.collectiond_checkbox);
            good_image = (ImageView) view.findViewById(R.id.good_image);
            typeImage = (ImageView) view.findViewById(R.id.typeImage);
            search_result_logo_fxz = (TextView) view.findViewById(R.id.search_result_logo_fxz);
            collection_title = (TextView) view.findViewById(R.id.collection_title);
            collection_qhj = (TextView) view.findViewById(R.id.collection_qhj);
            collection_yh = (TextView) view.findViewById(R.id.collection_yh);
            collection_quan = (TextView) view.findViewById(R.id.collection_quan);
            collection_yjsy = (TextView) view.findViewById(R.id.collection_yjsy);
            shengjizhuang = (TextView) view.findViewById(R.id.shengjizhuang);
        }
    }
}
