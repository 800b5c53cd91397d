/*
 * Fills one leaderboard row per OrderDetailInfo with the product image, original and final price,
 * order count, platform icon and title. Missing values fall back to defaults, and an item with no
 * original price is shown as removed.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.utils.ECommercePlatformUtil;
import com.by.yuquan.net.model.OrderDetailInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class OrderListAdapter extends BaseQuickAdapter<OrderDetailInfo, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.item_order_leader_board);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetailInfo item) {
        // The error image is the platform icon, or the removed-item image when the original price
        // is null.
        int placeHolderRes = ECommercePlatformUtil.getPlatformIcon(item.getType());
        if (item.getOrigin_price() == null) placeHolderRes = R.mipmap.bg_been_remove;
        Glide.with(mContext)
                .load(item.getThumb())
                .error(mContext.getResources().getDrawable(placeHolderRes))
                .into((ImageView) helper.getView(R.id.iv_goods_pic));
        // Prices drop trailing zeros: 12.50 gives "12.5", 12.0 gives "12", and 3.456 rounds to
        // "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        // Hidden when the original price is null, but the text is still set, using 0.
        tvOriginPrice.setVisibility(item.getOrigin_price() == null ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText(mContext.getString(R.string.price_symbols,
                decimalFormat.format(item.getOrigin_price() == null ? 0.00 : item.getOrigin_price())));

        // The final price falls back from zk_final_price to product_price and then to 0.
        helper.setText(R.id.tv_zk_price, mContext.getString(R.string.price_symbols,
                decimalFormat.format(item.getZk_final_price() == null ?
                        (item.getProduct_price() == null ? 0.00 : item.getProduct_price()) :
                        item.getZk_final_price())));
        String leaderBoardNum = mContext.getString(R.string.leader_board_num,
                item.getOrder_num() == null ? 0 : item.getOrder_num());
        // Characters from index 3 to the end are colored red. The formatted string must have at
        // least 3 characters, or setSpan throws.
        helper.setText(R.id.tv_leader_board_num, indexSpan(leaderBoardNum, 3, leaderBoardNum.length()));
        helper.<ImageView>getView(R.id.iv_platform_icon).setImageResource(ECommercePlatformUtil.getPlatformIcon(item.getType()));
        helper.setText(R.id.tv_goods_title, item.getTitle() == null ? "" : item.getTitle());
    }

    /**
     * Colors content from start inclusive to end exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge uncolored.
     */
    private Spannable indexSpan(String content, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
