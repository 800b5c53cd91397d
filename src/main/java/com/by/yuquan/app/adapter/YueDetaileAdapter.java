/*
 * Binds a list of record maps to rows of yue_detail_item_layout. Each row's type key is looked up
 * in the typesInfo map for its label, and a credit with no sign gets a leading plus. The list type
 * given at construction decides whether the amount is coloured by its sign. setTypesInfo can be
 * called before or after the list is shown: rows bound later use the new labels, while rows
 * already on screen keep theirs until they are bound again.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分(余额)明细 适配器 for task/withdraw-list: each row has type (a key of the answer's typesInfo,
 * which names it, e.g. 签到), credit (signed amount), created_at and remark. The list type given
 * by the screen (1 = point records) only picks how the amount is coloured: gains red, spending
 * green.
 */
public class YueDetaileAdapter extends RecyclerView.Adapter<YueDetaileAdapter.ViewHolder> {
    private Context context;
    private int type;
    /**
     * Raw list of rows; an element that is not a Map is bound as an empty row, so all four texts
     * come out empty.
     */
    private ArrayList list;
    private HashMap typesInfo = new HashMap();

    public YueDetaileAdapter(Context context, int type, ArrayList list) {
        this.context = context;
        this.type = type;
        // A null list becomes empty, so getItemCount and binding never touch null.
        this.list = list != null ? list : new ArrayList();
    }

    /** Names of the row types (type key → label); null keeps the last ones. */
    public void setTypesInfo(HashMap typesInfo) {
        if (typesInfo != null) {
            this.typesInfo = typesInfo;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yue_detail_item_layout, parent, false));
    }

    /**
     * Turns any JSON value into display text: null and the literal text null both give an empty
     * string, and double quotes are stripped so a quoted value shows without them.
     */
    private static String text(Object v) {
        if (v == null) {
            return "";
        }
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = list.get(position);
        Map row = item instanceof Map ? (Map) item : new HashMap();
        String rowType = text(row.get("type"));
        // typesInfo is matched on the stripped type text; when there is no label, e.g. for a type
        // missing from the map, the raw type key is shown instead.
        String label = text(typesInfo.get(rowType));
        if (TextUtils.isEmpty(label)) {
            label = rowType;
        }
        holder.yue_title.setText(label);
        holder.yue_time.setText(text(row.get("created_at")));
        String remark = text(row.get("remark"));
        // The remark view is GONE when the remark is empty, so the row leaves no blank line.
        holder.yue_remark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        holder.yue_remark.setText(remark);

        // Example: credit 5 shows as +5 and is not spent; -3 stays -3 and is spent; an empty
        // credit stays empty rather than becoming a lone plus.
        String credit = text(row.get("credit"));
        boolean spent = credit.startsWith("-");
        if (!spent && !credit.startsWith("+") && !TextUtils.isEmpty(credit)) {
            credit = "+" + credit;
        }
        holder.yue_money.setText(credit);
        // Only list type 1 colours by sign, with spent rows taking the first colour and the rest
        // the second; any other type uses one neutral colour.
        if (type == 1) {
            holder.yue_money.setTextColor(spent ? Color.parseColor("#FF34B246") : Color.parseColor("#FFFF4040"));
        } else {
            holder.yue_money.setTextColor(Color.parseColor("#FF333333"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView yue_title;
        TextView yue_time;
        TextView yue_remark;
        TextView yue_money;

        ViewHolder(View view) {
            super(view);
            yue_title = view.findViewById(R.id.yue_title);
            yue_time = view.findViewById(R.id.yue_time);
            yue_remark = view.findViewById(R.id.yue_remark);
            yue_money = view.findViewById(R.id.yue_money);
        }
    }
}
