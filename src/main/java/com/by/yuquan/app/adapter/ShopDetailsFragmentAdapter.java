/*
 * Shows a vertical-list RecyclerView of images, one per URL string in the caller's list, each
 * loaded with Glide into a GifImageView. getItemCount follows that list's size.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.felipecsl.gifimageview.library.GifImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsFragmentAdapter extends RecyclerView.Adapter<ShopDetailsFragmentAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context  context;
    private List<String> list = new ArrayList<>();
    public ShopDetailsFragmentAdapter(Context context, List<String> list) {
        this.list = list;
        this.context= context;
        mInflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.shopdetailsfragment_item, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide first shows a copy at one tenth of the size, decodes to a 600 by 600 target and
        // skips the memory cache. Images scrolled back into view are therefore fetched again
        // through Glide's other caches rather than from memory.
        Glide.with(context).load(list.get(position)).thumbnail(0.1f).override(600, 600).skipMemoryCache(true).into( holder.imageView);
        holder.imageView.startAnimation();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Keeps the row's GifImageView so each bind avoids another findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
       public GifImageView imageView;
        public ViewHolder(View view) {
            super(view);
            imageView = (GifImageView) view.findViewById(R.id.shopdetail_iamgeview);

        }
    }
}
