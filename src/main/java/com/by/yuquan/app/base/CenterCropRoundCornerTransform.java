/*
 * A Glide bitmap transformation that first centre-crops the loaded bitmap to the requested size
 * with TransformationUtils. It then paints the crop through a shader into a pooled bitmap as a
 * rounded rectangle, leaving the corners transparent. Equality, hash and disk cache key all depend
 * only on the radius, so Glide treats instances with the same radius as one transformation and
 * shares cached results between them.
 */
package com.by.yuquan.app.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size, then rounds all four corners by the
 * given radius in pixels.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.by.yuquan.app.base.CenterCropRoundCornerTransform";
    /**
     * Corner radius in pixels of the output bitmap, applied after cropping.
     */
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, cropped, radius);
    }

    /** Copies source with its corners rounded by radius px. */
    public static Bitmap roundCorners(BitmapPool pool, Bitmap source, float radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        // A source with a null config falls back to ARGB_8888.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(w, h, config);
        // Alpha is enabled so the corner areas outside the rounded rect stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rect covers the whole bitmap, so the shader maps source pixels one to one and only
        // the four corner arcs are left unpainted.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID plus the radius text feeds the disk cache key, so a different radius gets a
        // separate cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
