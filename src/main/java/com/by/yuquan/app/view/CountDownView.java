/*
 * Builds a horizontal row of three two-digit text boxes with a colon view between each pair, and
 * counts down to a stop time. setStopTime and onAttachedToWindow each run the tick once. Each tick
 * redraws hours, minutes and seconds from the current clock and re-posts itself on a main-looper
 * handler while time is left. onDetachedFromWindow removes any pending tick. The style setters
 * change only the three number boxes, not the colons.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down shown as hh : mm : ss in three boxes, ticking each second until the stop time
 * (epoch ms, setStopTime); it then stays at 00:00:00.
 */
public class CountDownView extends LinearLayout {
    private final TextView[] boxes = new TextView[3];
    private final TextView[] colons = new TextView[2];
    private long stopTime = 0;
    /**
     * Ticks posted through this handler run on the main looper, so the text updates happen on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = showRemaining();
            if (left > 0) {
                // Waits until the next whole wall-clock second. At a clock reading ending in 450
                // ms it waits 550 ms, so the digits change near second boundaries instead of
                // drifting.
                handler.postDelayed(this, 1000 - (System.currentTimeMillis() % 1000));
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            TextView box = new TextView(context);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            box.setTextColor(0xFFFFFFFF);
            box.setBackgroundColor(0xFF333333);
            box.setGravity(Gravity.CENTER);
            box.setText("00");
            boxes[i] = box;
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (i < 2) {
                TextView colon = new TextView(context);
                colon.setText(":");
                colon.setTextColor(0xFF333333);
                colons[i] = colon;
                addView(colon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** Background of the number boxes. */
    public void setTextViewDrawable(Drawable drawable) {
        for (TextView box : boxes) {
            // Each box gets its own mutated copy from the constant state, so changing one box's
            // background later does not change the others. A drawable without constant state is
            // set on all three boxes as the same object.
            Drawable d = drawable == null ? null : drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable().mutate() : drawable;
            box.setBackground(d);
        }
    }

    /** Padding of the number boxes, px. */
    public void setTextViewPadding(int left, int top, int right, int bottom) {
        for (TextView box : boxes) {
            box.setPadding(left, top, right, bottom);
        }
    }

    /** Margin around the number boxes, px (the colons sit in the gaps). */
    public void setTextViewMargin(int left, int top, int right, int bottom) {
        for (TextView box : boxes) {
            // The cast holds because the constructor added every box with
            // LinearLayout.LayoutParams.
            LayoutParams lp = (LayoutParams) box.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            box.setLayoutParams(lp);
        }
    }

    /** Counts down to this moment (epoch ms). */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
        // Removes any pending tick before running one at once, so repeated calls never leave two
        // tick chains running.
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Shows the time left and returns it in ms. */
    private long showRemaining() {
        long left = Math.max(0, stopTime - System.currentTimeMillis());
        // Rounds up to whole seconds. With 1500 ms left this gives 2 and shows 00:00:02, and only
        // 0 ms left shows 00:00:00.
        long seconds = (left + 999) / 1000;
        // Hours are not wrapped at 24: 90000 seconds shows 25. Locale.US keeps the digits ASCII
        // whatever the device locale.
        boxes[0].setText(String.format(Locale.US, "%02d", seconds / 3600));
        boxes[1].setText(String.format(Locale.US, "%02d", (seconds / 60) % 60));
        boxes[2].setText(String.format(Locale.US, "%02d", seconds % 60));
        return left;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts ticking after a reattach only when a stop time was set; 0 counts as none.
        if (stopTime > 0) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain so no further ticks are posted for a view that is off screen.
        handler.removeCallbacks(tick);
    }
}
