/*
 * Renders each BalanceInfo as a row in item_balance_info, showing its operation label, time and
 * amount.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.support.annotation.NonNull;

import com.by.yuquan.app.R;
import com.by.yuquan.net.model.BalanceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

/**
 * 账户余额 Adapter
 */
public class BalanceListAdapter extends BaseQuickAdapter<BalanceInfo, BaseViewHolder> {

    public BalanceListAdapter() {
        super(R.layout.item_balance_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BalanceInfo item) {
        // "0.##" keeps at most two decimals and drops trailing zeros, so 5.10 shows as "5.1".
        DecimalFormat df = new DecimalFormat("0.##");
        // Each setText returns the holder, so the three fields are set in one chained call.
        helper
                .setText(R.id.tv_balance_label_1, item.getOp())
                .setText(R.id.tv_op_time, item.getCreated_at())
                .setText(R.id.tv_op_amount, df.format(item.getCredit3()));
    }

}
