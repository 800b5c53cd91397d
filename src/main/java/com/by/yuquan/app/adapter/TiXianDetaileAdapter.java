/*
 * Binds each withdrawal row map to a six-field item: the account line, time, amount, an optional
 * fee, the status and, for refused or failed withdrawals, the reason. Every field is read through
 * value(), which yields empty text for missing or null values. The status text decides the colour:
 * text containing 拒绝 or 失败 turns red and shows the reason line, while any other status is green
 * with the reason hidden.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.earning.detail.enums.PayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现明细 适配器 for user/withdraw-list rows: type (alipay/weixin), pay_to, amount, fee,
 * created_at, status and remark (the refusal reason, shown when the status says 拒绝).
 */
public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String, String>> list;

    public TiXianDetaileAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.list = list != null ? list : new ArrayList<HashMap<String, String>>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tixian_detail_item_layout, parent, false));
    }

    /** A row value as text; "" when missing. */
    private String value(int position, String key) {
        // The raw Map cast lets values of any type be read even though the declared type says
        // String; quotes and the literal text null are then removed.
        Object v = ((Map) list.get(position)).get(key);
        if (v == null) {
            return "";
        }
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The withdraw_account_str format gets two arguments: the display name
        // PayType.getNameByType returns for type, then the pay_to account.
        holder.tx_title.setText(context.getString(R.string.withdraw_account_str,
                PayType.getNameByType(value(position, "type")), value(position, "pay_to")));
        holder.tx_time.setText(value(position, "created_at"));
        // The amount always shows as an outflow, e.g. 50 becomes -￥50.
        holder.tx_amount.setText("-￥" + value(position, "amount"));
        String fee = value(position, "fee");
        // Hidden only when the fee is empty; a fee of 0 still shows 手续费：￥0.
        if (TextUtils.isEmpty(fee)) {
            holder.tx_fee.setVisibility(View.GONE);
        } else {
            holder.tx_fee.setVisibility(View.VISIBLE);
            holder.tx_fee.setText("手续费：￥" + fee);
        }
        String status = value(position, "status");
        holder.tx_status.setText(status);
        // Matches by substring, so 已拒绝 turns red and shows 原因： followed by the remark, even when
        // the remark is empty.
        if (status.contains("拒绝") || status.contains("失败")) {
            holder.tx_status.setTextColor(Color.RED);
            holder.tx_remark.setVisibility(View.VISIBLE);
            holder.tx_remark.setText("原因：" + value(position, "remark"));
        } else {
            // This branch also hides the reason, undoing the red state a reused holder may still
            // show.
            holder.tx_status.setTextColor(Color.parseColor("#FF34B246"));
            holder.tx_remark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_title;
        TextView tx_time;
        TextView tx_amount;
        TextView tx_fee;
        TextView tx_status;
        TextView tx_remark;

        ViewHolder(View view) {
            super(view);
            tx_title = view.findViewById(R.id.tx_title);
            tx_time = view.findViewById(R.id.tx_time);
            tx_amount = view.findViewById(R.id.tx_amount);
            tx_fee = view.findViewById(R.id.tx_fee);
            tx_status = view.findViewById(R.id.tx_status);
            tx_remark = view.findViewById(R.id.tx_remark);
        }
    }
}
