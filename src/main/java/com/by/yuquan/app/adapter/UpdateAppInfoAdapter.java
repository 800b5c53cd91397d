/*
 * Shows each string of the list as one TextView row, in list order. A null list is replaced by an
 * empty one, so the dialog then shows no rows.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;

/**
 * 更新内容列表 of the update dialog: one line of text per entry, as the server wrote it.
 */
public class UpdateAppInfoAdapter extends RecyclerView.Adapter<UpdateAppInfoAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> list;

    public UpdateAppInfoAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<String>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView adds the row itself and
        // the layout's size params still apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.updateappinfo_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text is set unchanged; a null entry leaves the TextView empty.
        holder.update_info_text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView update_info_text;

        ViewHolder(View view) {
            super(view);
            update_info_text = view.findViewById(R.id.update_info_text);
        }
    }
}
