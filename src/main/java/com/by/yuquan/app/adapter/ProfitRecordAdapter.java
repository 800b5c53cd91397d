/*
 * Renders one flat list of string-map rows as two kinds of item, group headers and child records,
 * chosen by each row's "type" value. getItemViewType parses that value, and onCreateViewHolder
 * inflates the group layout for 0 and the child layout for any other number. onBindViewHolder then
 * branches on the holder's class and fills its text views. Every shown value first has all
 * double-quote characters removed, and currency or label prefixes are added to some of them.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfitRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This initial value is replaced by the constructor argument.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private LayoutInflater mInflater;
    private Context context;

    public ProfitRecordAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 selects a group header, so "1", "2" or any other number all produce a child
        // record.
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.profitrecordadapter_layout_group_item, parent, false);
            return new GroupViewHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.profitrecordadapter_layout_child_item, parent, false);
            return new ChildViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the view type, which matches the choice made in
        // onCreateViewHolder.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // String.valueOf turns a missing key into the text "null". replaceAll then strips
            // every quote, so a value of "\"12.5\"" for "rebate" is shown as ￥12.5.
            groupViewHolder.group_title.setText(String.valueOf(list.get(position).get("value")).replaceAll("\"", ""));
            groupViewHolder.group_rebate.setText("￥" + String.valueOf(list.get(position).get("rebate")).replaceAll("\"", ""));
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.order_shopName.setText(String.valueOf(list.get(position).get("title")).replaceAll("\"", ""));
            // The creation time is shown exactly as stored in the row, with no date formatting.
            childViewHolder.create_time.setText("创建日：" + String.valueOf(list.get(position).get("created_at")).replaceAll("\"", ""));
            childViewHolder.order_jine.setText("订单金额￥" + String.valueOf(list.get(position).get("price")).replaceAll("\"", ""));
            childViewHolder.profit_shouyi_txt.setText("+￥" + String.valueOf(list.get(position).get("rebate")).replaceAll("\"", ""));
        } else {
            Log.i("ProfitRecordAdapter", " ---ERROR--绑定数据错误---");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row needs a numeric "type", because Integer.valueOf throws on null or non-numeric
        // text.
        return Integer.valueOf(list.get(position).get("type"));
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is null or empty.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Holds the header title and the header rebate total.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView group_title;
        private TextView group_rebate;

        public GroupViewHolder(View itemView) {
            super(itemView);
            group_title = (TextView) itemView.findViewById(R.id.group_title);
            group_rebate = (TextView) itemView.findViewById(R.id.group_rebate);
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView order_shopName;
        private TextView create_time;
        private TextView end_time;
        private TextView order_jine;
        private TextView profit_shouyi_txt;

        public ChildViewHolder(View itemView) {
            super(itemView);
            order_shopName = (TextView) itemView.findViewById(R.id.order_shopName);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            order_jine = (TextView) itemView.findViewById(R.id.order_jine);
            profit_shouyi_txt = (TextView) itemView.findViewById(R.id.profit_shouyi_txt);
        }
    }
}
