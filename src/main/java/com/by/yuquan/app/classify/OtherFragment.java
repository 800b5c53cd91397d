/*
 * Shows the brands held in the brands list as a three-column grid, one cell per map, and opens
 * BrandMainActivity when a cell is tapped. The list is filled from the constructor or, in
 * subclasses, after a load; showBrands then switches between the grid and the empty layout and
 * redraws the adapter. Cells read their name, logo and id through pick, which tries several key
 * names in order, so rows using different key sets still show.
 */
package com.by.yuquan.app.classify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One brand group page of the "超级大牌" pager: a grid of the group's brands (logo and name); a tap
 * opens BrandMainActivity with the brand's id.
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends BaseFragment {
    /**
     * Shared by the adapter and subclasses; change it only on the main thread and call showBrands
     * afterwards so the grid matches it.
     */
    protected final ArrayList<HashMap> brands = new ArrayList<>();
    protected RecyclerView brand_list;
    protected LinearLayout nomessage_layout;
    protected BrandAdapter adapter;

    public OtherFragment() {
    }

    @SuppressLint("ValidFragment")
    public OtherFragment(List<HashMap> data) {
        // The maps are added to this fragment's own list, so later changes to the caller's list do
        // not reach the grid.
        if (data != null) {
            brands.addAll(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.brandlistfragment_layout, null);
        brand_list = (RecyclerView) mView.findViewById(R.id.brand_list);
        nomessage_layout = (LinearLayout) mView.findViewById(R.id.nomessage_layout);
        // Three columns, so for example seven brands fill three rows with one cell in the last.
        brand_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BrandAdapter();
        brand_list.setAdapter(adapter);
        // Covers brands passed in the constructor, which were added before any view existed.
        showBrands();
        return mView;
    }

    /** Shows the grid, or the empty view when there are no brands. */
    protected void showBrands() {
        // Before onCreateView the views are null; returning here is enough because onCreateView
        // calls showBrands itself.
        if (nomessage_layout == null) {
            return;
        }
        nomessage_layout.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
        brand_list.setVisibility(brands.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** The first of the keys that has a value, as text ("" if none). */
    static String pick(HashMap map, String... keys) {
        for (String key : keys) {
            Object value = map.get(key);
            if (value != null && !"".equals(String.valueOf(value))) {
                return String.valueOf(value);
            }
        }
        return "";
    }

    class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Kept final so the click listener below opens the brand bound to this cell when it
            // was created.
            final HashMap brand = brands.get(position);
            holder.brand_name.setText(pick(brand, "fq_brand_name", "brand_name", "name", "title"));
            Glide.with(holder.brand_logo.getContext())
                    .load(pick(brand, "brand_logo", "inside_logo", "logo", "img", "thumb"))
                    .into(holder.brand_logo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BrandMainActivity.class);
                    // The id comes from "id" or else "brand_id", and is "" when neither has a
                    // value.
                    intent.putExtra("id", pick(brand, "id", "brand_id"));
                    // Uses the fragment's startActivity, so the tap only works while the fragment
                    // is attached.
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return brands.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView brand_logo;
            TextView brand_name;

            Holder(View view) {
                super(view);
                brand_logo = (ImageView) view.findViewById(R.id.brand_logo);
                brand_name = (TextView) view.findViewById(R.id.brand_name);
            }
        }
    }
}
