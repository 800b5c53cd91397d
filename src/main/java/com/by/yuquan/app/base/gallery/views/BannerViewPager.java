package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The config banner (BannerView) under its own name: the same pager as AutoHeightBannerViewPager,
 * plus a start/stop switch for the auto-roll timer that remembers the interval last set.
 */
public class BannerViewPager extends AutoHeightBannerViewPager {
    private int rollSeconds = 5;
    private boolean running = false;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoHeightBannerViewPager addStartTimer(int time) {
        rollSeconds = time;
        running = true;
        return super.addStartTimer(time);
    }

    /** Restarts auto-roll with the last interval. */
    public void startTimer() {
        addStartTimer(rollSeconds);
    }

    @Override
    public void stopTimer() {
        running = false;
        super.stopTimer();
    }

    /** True while auto-roll runs. */
    public boolean getStatus() {
        return running;
    }
}
