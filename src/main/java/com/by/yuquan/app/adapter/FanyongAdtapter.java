/*
 * Binds each rebate row map to a four-field item view. onCreateViewHolder inflates the row and
 * caches its TextViews in a ViewHolder. onBindViewHolder then reads every field through value(),
 * which turns missing or null entries into empty text. The list passed in is kept as the same
 * reference and not copied.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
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
 * 运营商返佣 适配器 for user/rebate rows: title (what the rebate is for), nickname (whose order,
 * optional), rebate (amount) and created_at.
 */
public class FanyongAdtapter extends RecyclerView.Adapter<FanyongAdtapter.ViewHolder> {
    private ArrayList<HashMap<String, String>> list;
    private Context context;

    public FanyongAdtapter(ArrayList<HashMap<String, String>> list, Context context) {
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.list = list != null ? list : new ArrayList<HashMap<String, String>>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fanyong_item_layout, parent, false));
    }

    private String value(int position, String key) {
        // The raw Map cast lets values of any type be read even though the declared type says
        // String; the row map itself must not be null.
        Object v = ((Map) list.get(position)).get(key);
        if (v == null) {
            return "";
        }
        // Double quotes are stripped and the literal text null counts as missing, so "5.00" shows
        // as 5.00 and a JSON null shows nothing.
        String s = String.valueOf(v).replace("\"", "");
        return "null".equals(s) ? "" : s;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.fy_title.setText(value(position, "title"));
        String nickname = value(position, "nickname");
        // With no nickname the line is removed (GONE) rather than blanked; the other branch makes
        // it VISIBLE again for a recycled holder that hid it before.
        if (TextUtils.isEmpty(nickname)) {
            holder.fy_nickname.setVisibility(View.GONE);
        } else {
            holder.fy_nickname.setVisibility(View.VISIBLE);
            holder.fy_nickname.setText("来自：" + nickname);
        }
        holder.fy_time.setText(value(position, "created_at"));
        // The rebate always shows as a gain, e.g. 1.5 becomes +￥1.5; an empty rebate still shows
        // +￥.
        holder.fy_money.setText("+￥" + value(position, "rebate"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView fy_title;
        TextView fy_nickname;
        TextView fy_time;
        TextView fy_money;

        ViewHolder(View view) {
            super(view);
            fy_title = view.findViewById(R.id.fy_title);
            fy_nickname = view.findViewById(R.id.fy_nickname);
            fy_time = view.findViewById(R.id.fy_time);
            fy_money = view.findViewById(R.id.fy_money);
        }
    }
}
