/*
 * Squares itself only when the width is exact and the height is not, using the width for both
 * sides; otherwise ImageView measures normally. After drawing the picture, it can paint a
 * translucent dark circle with a white triangle in the middle, sized from the view's shorter side.
 */
package com.by.yuquan.app.base.ninegrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Square ImageView for the nine-grid (height follows the width). setIsVideo(true) draws a play
 * mark over the picture. Serializable only so it can ride in an in-process Bundle.
 */
@SuppressLint("AppCompatCustomView")
public class RatioImageView extends ImageView implements Serializable {
    /**
     * Transient fields are left out of serialization. Paint and path are created on the first
     * video draw, so a null after deserializing is handled.
     */
    private transient boolean isVideo = false;
    private transient Paint paint;
    private transient Path path;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, w);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isVideo) return;
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 300x240 view gives r = 40. The triangle then spans 14 px left and 22 px
        // right of the center, and 20 px above and below it.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, r, paint);
        path.reset();
        path.moveTo(cx - r * 0.35f, cy - r * 0.5f);
        path.lineTo(cx - r * 0.35f, cy + r * 0.5f);
        path.lineTo(cx + r * 0.55f, cy);
        path.close();
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(path, paint);
    }
}
