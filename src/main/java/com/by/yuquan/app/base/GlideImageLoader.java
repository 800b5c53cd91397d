package com.by.yuquan.app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.base.banner.Banner;

/**
 * Loads banner pages with Glide (path: URL, Uri, File or resource id).
 */
public class GlideImageLoader implements Banner.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
