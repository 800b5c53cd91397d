/*
 * Glide BitmapTransformation that converts a dp radius to pixels once, at construction, and leaves
 * the rounding to CenterCropRoundCornerTransform.roundCorners. equals, hashCode and
 * updateDiskCacheKey all depend on that pixel radius, so Glide's memory and disk caches reuse
 * results for equal radii and keep different radii apart.
 */
package com.by.yuquan.app.base.gallery.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for banner pages: rounds the corners by the given radius in dp (the
 * request's own centreCrop/override decide the size).
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.by.yuquan.app.base.gallery.transformer.CornerTransform";
    private final float radius;

    public CornerTransform(Context context, int radiusDp) {
        // For example, 8dp at density 3 gives 24.0 px, so the same dp value produces different
        // cache keys on screens of different density.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The target size is not passed on; the output size comes from roundCorners applied to the
        // bitmap it receives.
        return CenterCropRoundCornerTransform.roundCorners(pool, source, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the ID followed by the float radius, such as the ID plus "24.0", encoded
        // as UTF-8.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
