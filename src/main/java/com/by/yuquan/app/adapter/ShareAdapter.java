/*
 * Shows a row of image thumbnails, each with a check box bound to the ImageModel at its position.
 * Binding loads the image with Glide and sets the box from the model. Changes to the box write
 * back to the model, and a tap on the whole item flips the box, which in turn updates the model.
 * getList returns the list the adapter was given, so callers read the checked state from the
 * models.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享图片选择: a horizontal row of the goods images, each with a check box. A tap on the image or
 * the box toggles it; getList() gives the images with their checked state.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ImageModel> list;

    public ShareAdapter(Context context, ArrayList<ImageModel> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.list = list != null ? list : new ArrayList<ImageModel>();
    }

    /**
     * Returns the same list object, not a copy; its models carry the current check state.
     */
    public ArrayList<ImageModel> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.share_image_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ImageModel model = list.get(position);
        Glide.with(context).load(model.getImgUrl()).into(holder.share_img);
        // The old listener is removed before setChecked, so restoring a recycled box's state does
        // not write into the model of the row it showed before.
        holder.share_check.setOnCheckedChangeListener(null);
        holder.share_check.setChecked(model.isCheck());
        // From here on every change of the box, whether made on the box or by the item click
        // below, updates this row's model.
        holder.share_check.setOnCheckedChangeListener((buttonView, isChecked) -> model.setCheck(isChecked));
        // The item click only flips the box; the model is updated by the listener above.
        holder.itemView.setOnClickListener(v -> holder.share_check.setChecked(!holder.share_check.isChecked()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView share_img;
        CheckBox share_check;

        ViewHolder(View view) {
            super(view);
            share_img = view.findViewById(R.id.share_img);
            share_check = view.findViewById(R.id.share_check);
        }
    }

    /** One image to share: its url and whether it is selected. */
    public static class ImageModel implements Serializable {
        /**
         * Image address handed to Glide unchanged.
         */
        private String imgUrl;
        /**
         * Selection state; false until setCheck is called or the box is ticked.
         */
        private boolean check;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
