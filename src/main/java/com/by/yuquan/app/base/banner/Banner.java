/*
 * Banner builds its own ViewPager in the constructor, along with a bottom bar that holds a title,
 * a row of dots and a page counter. The setters only store settings. start() installs a new
 * adapter, rebuilds the indicator from style and gravity, paints the first page through
 * onPageSelected, and schedules turnTask on the main handler. turnTask posts itself again on each
 * run while there is more than one image and autoPlay holds; start, stopAutoPlay and
 * onDetachedFromWindow remove it first, so only one chain runs at a time.
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small image banner on a ViewPager. Configure, then call start():
 * style 0 no indicator, 1 dots, 2 page number "n/N", 3 number and title, 4/5 dots and title;
 * indicator gravity 5 left, 6 centre, 7 right. Auto-play (on by default) turns pages every
 * delay ms and wraps to the first page.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Shows one page image. */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout dots;
    private final TextView numView;
    private int style = 1;
    private int indicatorGravity = 6;
    private ImageLoader imageLoader;
    /**
     * images and titles are copies of the caller's lists, so later changes to those lists take
     * effect only after setImages or setBannerTitles and then start.
     */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Example with 3 images: from page 2 it moves to (2+1)%3 = 0, wrapping to the first page, and
     * then posts itself again after delayTime. When autoPlay is false or there are fewer than two
     * images it neither turns nor reposts, which ends the chain.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The generated id lets the ViewPager's state be saved and restored with the view
        // hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // With weight 1 the title takes the spare width and pushes the dots and counter to the
        // end; buildIndicator drops the weight when no title is shown.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dots, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numView.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x66000000);
        numBg.setCornerRadius(dp(10));
        numView.setBackground(numBg);
        bottomBar.addView(numView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(this);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5, so 17 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Elements can be of any type; each one is handed unchanged to the ImageLoader as its path.
     */
    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public Banner setBannerTitles(List<String> list) {
        titles.clear();
        if (list != null) titles.addAll(list);
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        // The true argument makes ViewPager draw the pages in reverse order.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Turning autoPlay off only stops the rescheduling: a turnTask already queued still runs once,
     * sees autoPlay false and ends without turning.
     */
    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * delayTime is read on each post, so a new value applies from the next scheduled turn.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /** Builds the pages and indicator from the settings given so far. */
    public Banner start() {
        // Removing any pending turn first means that calling start twice does not leave two timers
        // running.
        handler.removeCallbacks(turnTask);
        // A new adapter each time makes the ViewPager rebuild every page from the current image
        // list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    // Without an image loader the page is an empty ImageView.
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        // onPageSelected is called directly because ViewPager does not report the initial page;
        // this sets the first dot, "1/N" and the first title.
        onPageSelected(0);
        // A single image gets no timer, since turning would only land on the same page.
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(turnTask, delayTime);
        }
        return this;
    }

    /**
     * Also sets autoPlay back to true. With fewer than two images the posted task runs once and
     * stops.
     */
    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turnTask);
    }

    private void buildIndicator() {
        dots.removeAllViews();
        // A style outside 1 to 5, such as 0, shows neither dots nor number. Any style of 3 or
        // more, including values above 5, shows the title, but only when titles were given.
        boolean showDots = style == 1 || style == 4 || style == 5;
        boolean showNum = style == 2 || style == 3;
        boolean showTitle = style >= 3 && !titles.isEmpty();
        // Dots are built only for two or more images; with one image the row stays visible but
        // empty.
        if (showDots && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
        }
        dots.setVisibility(showDots ? VISIBLE : GONE);
        numView.setVisibility(showNum && !images.isEmpty() ? VISIBLE : GONE);
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        bottomBar.setBackgroundColor(showTitle ? 0x44000000 : Color.TRANSPARENT);
        // 5 maps to LEFT and 7 to RIGHT; any other value, including the default 6, centres the
        // indicator.
        int g = indicatorGravity == 5 ? Gravity.LEFT : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        bottomBar.setGravity(g | Gravity.CENTER_VERTICAL);
        // without a title the spacer must not push the indicator away from its gravity
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = showTitle ? 1 : 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each dot gets its own new drawable: the selected one is white and the others are
        // semi-transparent white.
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
        if (!images.isEmpty()) {
            // For example, position 1 of 4 images shows "2/4".
            numView.setText((position + 1) + "/" + images.size());
        }
        // Pages beyond the title list show empty text instead of failing on the index.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the turns of a view that is no longer on screen. Reattaching does not restart
        // them; startAutoPlay or start must be called again.
        handler.removeCallbacks(turnTask);
    }
}
