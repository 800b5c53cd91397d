/*
 * Makes a floating image button that can be dragged around a container and opens a link when
 * tapped. updateView builds the image view on first use and reads the size, image and link; call
 * it before showInView, which reads the size when it attaches the button. The button moves by
 * changing its translation, and a touch only counts as a tap when the finger stays within the
 * touch slop.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.ConfigItems;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

/**
 * Floating button (config "edit-xf-button"): params {img, size (dp, default 60), link}. Shown at the
 * bottom right of a container; it can be dragged, and a tap (no drag) opens the link.
 */
public class MoveMenu extends FrameLayout {
    private ImageView imageView;
    /**
     * An empty Linked by default, so a tap before any update still passes an object to
     * ActivityManager.
     */
    private Linked linked = new Linked();
    private int sizeDp = 60;
    /**
     * Raw screen coordinates and the translation at touch-down; each move is measured from these,
     * so position is kept across drags.
     */
    private float downX, downY, startTx, startTy;
    private boolean dragging;
    private int touchSlop;

    public MoveMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // init runs when updateView first finds no image view.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public void updateView(LinkedTreeMap data) {
        if (imageView == null) init();
        if (data == null) return;
        // Size in dp, 60 when the config gives none.
        sizeDp = ConfigItems.num(data, "size", 60);
        String img = ConfigItems.str(data, "img");
        if (!TextUtils.isEmpty(img)) {
            Glide.with(getContext()).load(img).into(imageView);
        }
        linked = ConfigItems.link(data, "link");
    }

    /** Adds the button over the container's content, bottom right. */
    public void showInView(ViewGroup container) {
        if (container == null) return;
        // Detaching from an earlier parent lets the button be shown again; adding a view that
        // already has a parent throws.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int size = GridView.dp(getContext(), sizeDp);
        int margin = GridView.dp(getContext(), 15);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        lp.rightMargin = margin;
        // 80 dp from the bottom and 15 dp from the right.
        lp.bottomMargin = GridView.dp(getContext(), 80);
        if (container instanceof FrameLayout) {
            container.addView(this, lp);
        } else {
            // Other container types get only the size, without gravity or margins, so where it
            // appears depends on that container.
            container.addView(this, new ViewGroup.LayoutParams(size, size));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves; coordinates relative to
                // the view would shift with each translation.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Dragging starts once the finger has moved farther than the slop: with a slop of
                // 24 px, a move of (15, 20) is 25 px and starts the drag. It stays on until the
                // next touch-down.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The new translation is the start translation plus the total finger movement
                    // since touch-down.
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // performClick gives click listeners and accessibility services the tap before
                    // the link opens.
                    performClick();
                    ActivityManager.getInstance().startActivity(getContext(), linked);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor resets the translation.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
