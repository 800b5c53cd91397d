/*
 * Stand-in for the GifImageView library (not served in a usable form): only the members the app
 * calls. An ImageView that plays an animated drawable it is given (Glide's GIF drawables are
 * Animatable) once startAnimation() was called, including drawables set later by Glide.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the animation of the current drawable and of every drawable set afterwards. */
    public void startAnimation() {
        animating = true;
        startCurrent();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (animating) {
            startCurrent();
        }
    }

    private void startCurrent() {
        Drawable d = getDrawable();
        if (d instanceof Animatable && !((Animatable) d).isRunning()) {
            ((Animatable) d).start();
        }
    }
}
