/*
 * Shows a list of order rows, each a string map, as items with order number, title, two amounts,
 * formatted creation time, status, a platform badge and a product image. The row's "type" code
 * picks the badge resource, which also stands in when the product image is missing or fails to
 * load. Tapping a row whose "msg" is empty parses that type and asks OrderApi for the goods info.
 * A non-null result is turned into a map and passed with the numeric type to
 * ECommercePlatformUtil; rows that carry a message only show a toast.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.myorder.OrderListFragment;
import com.by.yuquan.app.utils.AppUtil;
import com.by.yuquan.app.utils.ECommercePlatformUtil;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.OrderApi;
import com.by.yuquan.net.model.OrderDetailInfo;
import com.by.yuquan.net.model.ServerResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListFragmentAdapter extends RecyclerView.Adapter<OrderListFragmentAdapter.ViewHolder> {
    private static final String TAG = OrderListFragment.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * This initial value is replaced by the constructor argument, so the adapter works on the
     * caller's list.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private Context context;
    /**
     * One API proxy is built per adapter and reused for every detail request.
     */
    private final OrderApi orderApi = ApiUtil.getApi(OrderApi.class);

    public OrderListFragmentAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.orderlistfragmentadapter_layout_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.orderlist_orderid.setText("订单:"+list.get(position).get("trade_id"));
        holder.title.setText(list.get(position).get("title"));
        // Both amounts are shown as the raw strings from the row, with no currency sign or
        // formatting.
        holder.price.setText(list.get(position).get("payment_price"));
        holder.ygsy.setText(list.get(position).get("price"));
        // "created_at" must hold a decimal number, because Long.valueOf throws
        // NumberFormatException on null or other text.
        Long created_at = Long.valueOf(list.get(position).get("created_at"));
        holder.time.setText(DateUtils.longToString(created_at,"yyyy-MM-dd HH:mm:ss"));
        holder.status.setText(list.get(position).get("order_status"));
        // 选择平台的logo
        int logoId;
        final String type = list.get(position).get("type");
        // Null-safe checks: "3" or "31" picks pdd_logo_icon, "2" or "21" picks jd_logo_icon, and
        // any other value, including a missing type, picks tb_logo_icon.
        if ("31".equals(type) || "3".equals(type)) {
            logoId = R.mipmap.pdd_logo_icon;
        } else if ("21".equals(type) || "2".equals(type)) {
            logoId = R.mipmap.jd_logo_icon;
        } else {
            logoId = R.mipmap.tb_logo_icon;
        }
        holder.ivBrandLogo.setImageResource(logoId);
        // The same logo id serves as the error and fallback image, so a null or failing "picUrl"
        // shows the platform badge in place of the product photo.
        Glide.with(context).load(list.get(position).get("picUrl"))
                .error(logoId)
                .fallback(logoId)
                .into(holder.goodLogo);

        holder.llProductItem.setOnClickListener(v -> {
            // An empty or missing "msg" means the detail can be opened.
            if (TextUtils.isEmpty(list.get(position).get("msg"))) {
                try {
                    // For example, type "31" becomes 31 for the request. A null or non-numeric
                    // type lands in the catch, is only logged, and no request is sent.
                    navigationDetail(Integer.parseInt(type), list.get(position).get("product_id"));
                } catch (NumberFormatException e) {
                    Log.d(TAG, "navigation goods detail ---> " + e.getMessage());
                }
            } else {
                Toast.makeText(context, "找不到当前订单的商品详情", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void navigationDetail(final int type, String itemId) {
        if (context != null) {
            // The request is queued asynchronously, and its result arrives later in onResponse.
            orderApi.getGoodsInfo(type, itemId).enqueue(new ServerCallback<OrderDetailInfo>(context) {
                @Override
                public void onResponse(boolean success, ServerResponse<OrderDetailInfo> response) {
                    // When success is false, this method does nothing further.
                    if (success) {
                        OrderDetailInfo orderInfo = response.getData();

                        // Success with no data is treated as the goods being delisted, so a short
                        // toast is shown and navigation stops.
                        if (orderInfo == null) {
                            Toast.makeText(OrderListFragmentAdapter.this.context, "当前商品已下架~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The response object is flattened into a map, and that map is what the
                        // platform navigation receives.
                        HashMap params = AppUtil.object2Map(orderInfo);

                        ECommercePlatformUtil.navigationToPlatform(OrderListFragmentAdapter.this.context, type, params);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * Looks up each child view once per inflated item, so binding does not have to search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderlist_orderid;
        public TextView title;
        public TextView price;
        public TextView ygsy;
        public TextView time;
        public TextView status;
        public ImageView goodLogo;
        public LinearLayout llProductItem;
        public ImageView ivBrandLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            orderlist_orderid = (TextView) itemView.findViewById(R.id.orderlist_orderid);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            ygsy = (TextView) itemView.findViewById(R.id.ygsy);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.status);
            goodLogo = (ImageView) itemView.findViewById(R.id.goodLogo);
            llProductItem = (LinearLayout) itemView.findViewById(R.id.ll_product_item);
            ivBrandLogo = (ImageView) itemView.findViewById(R.id.iv_brand_logo);
        }
    }
}
