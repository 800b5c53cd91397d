/*
 * Binds each WithdrawInfo record to one item_account_detail row of a BaseQuickAdapter list. Each
 * field is formatted into a string resource: account, creation time, amount (shown twice), fee,
 * completion time and trade number. The status text decides its own colour and whether the
 * refusal-cause line is shown.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.earning.detail.enums.PayType;
import com.by.yuquan.net.model.WithdrawInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class WithdrawListAdapter extends BaseQuickAdapter<WithdrawInfo, BaseViewHolder> {

    public WithdrawListAdapter(){
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawInfo item) {
        // "0.##" drops trailing zeros and keeps at most two decimals, so 12.0 prints "12", 12.5
        // prints "12.5" and 3.456 prints "3.46".
        DecimalFormat df = new DecimalFormat("0.##");
        // The account line joins the display name that PayType maps from the record's type code
        // with the destination account.
        helper.setText(R.id.tv_withdraw_account,mContext.getString(R.string.withdraw_account_str, PayType.getNameByType(item.getType()), item.getPay_to()));
        helper.setText(R.id.tv_withdraw_time,item.getCreated_at());
        helper.setText(R.id.tv_withdraw_amount,mContext.getString(R.string.yuan, df.format(item.getAmount())));
        helper.setText(R.id.tv_withdraw_amount2,mContext.getString(R.string.withdraw_amount, df.format(item.getAmount())));
        TextView statusTv = helper.getView(R.id.tv_withdraw_status);
        TextView refusalCauseTv = helper.getView(R.id.tv_refusal_cause);
        String status = item.getStatus();
        // Rejection is found by searching the status text for "拒绝" (refused), not by a status
        // code. Any matching status turns red and shows the remark as the cause.
        if(status.contains("拒绝")){
            statusTv.setTextColor(Color.RED);
            refusalCauseTv.setVisibility(View.VISIBLE);
            refusalCauseTv.setText(mContext.getString(R.string.refusal_cause,item.getRemark()));
        }else {
            // Both branches set visibility and colour because rows are recycled. A row reused from
            // a rejected record would otherwise keep red text and a visible cause.
            refusalCauseTv.setVisibility(View.GONE);
            statusTv.setTextColor(Color.parseColor("#FF34B246"));
        }
        statusTv.setText(status);
        helper.setText(R.id.tv_technical_service_fee,mContext.getString(R.string.technical_service_fee,df.format(item.getFee())));
        helper.setText(R.id.tv_to_account_time,mContext.getString(R.string.to_account_time,item.getUpdated_at()));
        helper.setText(R.id.tv_trade_no,mContext.getString(R.string.trade_no,item.getTrade_sn()));
    }
}
