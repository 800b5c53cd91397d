/*
 * Clips the ImageView's drawing to a rounded rectangle covering the whole view. The radius is the
 * value from setRadius, or half the shorter side while that value stays negative.
 */
package com.by.yuquan.app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle (avatars); setRadius(px) gives rounded corners instead.
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * A negative value selects the circle mode described at setRadius.
     */
    private float radius = -1;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in px; a negative value (the default) draws a circle. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // At zero size there is nothing to clip, so the image is drawn unclipped.
        if (w > 0 && h > 0) {
            path.reset();
            rect.set(0, 0, w, h);
            // Half the shorter side: a 100 by 100 view gives r 50 and a circle, while a 100 by 60
            // view gives r 30 and a pill shape.
            float r = radius < 0 ? Math.min(w, h) / 2f : radius;
            path.addRoundRect(rect, r, r, Path.Direction.CW);
            // Save and restore keep the clip limited to the image's own drawing.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
