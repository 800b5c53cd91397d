/*
 * Hosts an image carousel whose look and behaviour come from a BannerModel. updateView must run
 * first: it looks up the child views, picks indicator dots and page margins by style, resizes the
 * container once the images load, and wires page clicks and page changes to the model's links and
 * colours. Until it runs, bannerViewPager is null, so the visibility and dot methods do nothing.
 * dispatchTouchEvent stops an enclosing PageRecyclerView from intercepting drags on the banner.
 * With style "2", each page's background colour is posted on the EventBus default bus as a Message
 * whose what is 0.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.BannerViewPager;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.base.ScreenTools;
import com.bycc.recyclerpager.PageRecyclerView;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("AppCompatCustomView")
public class BannerView extends LinearLayout implements View.OnClickListener {
    /**
     * Gates the parent walk in dispatchTouchEvent; no shown code sets it to anything but true.
     */
    private boolean interceptTouch = true;

    public BannerView(Context context) {
        super(context);
        inflate(context, R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bannerview_layout, this);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.bannerview_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.bannerview_layout, this);
    }

    private BannerViewPager bannerViewPager;

    private RelativeLayout banner_layout_out;
    private LinearLayout banner_layout_wihte;
    public LinearLayout banner_layout;

    private OnClickListener banner_clickListener;

    /**
     * Stores the listener instead of passing it to View, so it runs only when something calls this
     * class's onClick.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.banner_clickListener = l;
    }

    private int bannerH = 0;

    public void setBannerH(int bannerH) {
        this.bannerH = bannerH;
    }

    /**
     * Passes 0 for both dot resources, the same values style "1" uses in updateView; it does
     * nothing before updateView has set bannerViewPager.
     */
    public void setPointGone() {
        if (bannerViewPager != null) {
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
        }
    }

    /**
     * Runs on every touch event, so the parent is asked not to intercept before the pager receives
     * the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            try {
                // Walk up to the enclosing PageRecyclerView and keep it from stealing the swipe
                ViewParent view = this;
                // Stops at the first PageRecyclerView ancestor; if there is none, the walk reaches
                // the top and calling getParent on null throws, and the empty catch swallows it.
                do {
                    view = view.getParent();
                    if (view instanceof PageRecyclerView) {
                        ((PageRecyclerView) view).requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                } while (true);
            } catch (Exception e) {

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stops the auto-scroll timer when the banner becomes GONE and restarts it when it becomes
     * VISIBLE; INVISIBLE changes nothing, and getStatus keeps the timer from being started or
     * stopped twice.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE) {
            if (bannerViewPager != null && bannerViewPager.getStatus()) {
                bannerViewPager.stopTimer();
            }
        }
        if (visibility == VISIBLE) {
            if (bannerViewPager != null && !bannerViewPager.getStatus()) {
                bannerViewPager.startTimer();
            }
        }
    }

    /**
     * Each call looks the child views up again and re-initialises the pager, so it can be called
     * again with a new model.
     */
    public void updateView(final BannerModel model) {
        bannerViewPager = (BannerViewPager) findViewById(R.id.banner);
        banner_layout = (LinearLayout) findViewById(R.id.banner_layout);
        banner_layout_out = (RelativeLayout) findViewById(R.id.banner_layout_out);
        banner_layout_wihte = (LinearLayout) findViewById(R.id.banner_layout_wihte);
        // These margins reach addPageMargin. Styles "0" and "2" set both to 0, style "1" uses -65
        // and 80, and any other style keeps 10 and 50.
        int paddingL = 10, padingR = 50;

        boolean is1 = false;
        if ("0".equals(model.getStyle())) {
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
            paddingL = 0;
            padingR = 0;
        } else if ("1".equals(model.getStyle())) {
            is1 = true;
            paddingL = -65;
            padingR = 80;
            banner_layout.setPadding(0, 0, 0, 0);
            bannerViewPager.setResId_piont(0);
            bannerViewPager.setResId_piont_press(0);
        } else if ("2".equals(model.getStyle())) {
            bannerViewPager.setResId_piont(R.mipmap.banner_1_1);
            bannerViewPager.setResId_piont_press(R.mipmap.banner_1_2);
            paddingL = 0;
            padingR = 0;
        }
        // A one-element array so the Glide callbacks can update the running largest width and
        // height; the pair is only logged.
        final int[] wh = {0, 0};
        for (int i = 0; i < model.getImgs().size(); i++) {
            final int index = i;
            Glide.with(getContext())
                    .load(model.getImgs().get(i))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                            // Example: a 1080 px screen at density 3 gives maxW = 1080 - 90 = 990;
                            // style "1" gives 1080 - 240 - 160 = 680.
                            int maxW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(30);
                            if ("1".equals(model.getStyle())) {
                                maxW = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(80) - 160;
                            }
                            int devW = resource.getIntrinsicWidth();
                            int devH = resource.getIntrinsicHeight();
                            if (wh[0] <= devW)
                                wh[0] = devW;
                            if (wh[1] <= devH) {
                                wh[1] = devH;
                            }
                            // Fires only in the callback for the last list index, and loads may
                            // finish in any order. The height comes from that image's own ratio:
                            // maxW 990 and a 750x300 image give 990*300/750 = 396 px.
                            if (index == model.getImgs().size() - 1) {
                                Log.i("ASD", "===w=" + wh[0] + "h=" + wh[1]);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxW * devH / devW);
                                banner_layout.setLayoutParams(params);
                            }
                        }
                    });

        }
        // Only the first colour is applied here; later colours are applied per page in onChanged.
        bannerViewPager.bgColor = model.getBgcolor();
        if (model.getBgcolor().size() > 0) {
            int pageColor = model.getBgcolor().get(0);
            // Style "2" with a non-zero first colour also posts it for other listeners; any other
            // case sets the colour and hides banner_layout_wihte.
            if (pageColor != 0 && ("2").equals(model.getStyle())) {
                banner_layout_out.setBackgroundColor(pageColor);
                Message message = new Message();
                message.what = 0;
                message.obj = model.getBgcolor().get(0);
                EventBus.getDefault().post(message);
            } else {
                banner_layout_out.setBackgroundColor(pageColor);
                banner_layout_wihte.setVisibility(View.GONE);
            }
        }
        // With fewer than two images, the model's interval is replaced by a fixed large value
        // before it reaches addStartTimer.
        if (model.getImgs().size() < 2) {
            model.setAutoTimes(10000000);
        }
        final int finalPaddingL = paddingL;
        final int finalPadingR = padingR;
        bannerViewPager.addRoundCorners(model.getRoundcorners());
        // The is1 flag tells the pager the model is in style "1"; the chain ends with finishConfig
        // before the click listener is added.
        bannerViewPager.initBanner(model.getImgs(), is1)
                .addPageMargin(finalPaddingL, finalPadingR)
                .addPoint(12).addPointBottom(15)
                .addRoundCorners(model.getRoundcorners())
                .addStartTimer(model.getAutoTimes()).finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The link is taken by page position; if the link list is shorter or
                        // startActivity throws, the click is dropped silently.
                        try {
                            ActivityManager.getInstance().startActivity(getContext(), model.getLink().get(position));
                        } catch (Exception e) {

                        }
                    }
                });
        bannerViewPager.addOnPageChangeLiser(new BannerViewPager.OnPageChangeLiser() {
            @Override
            public void onChanged(int position) {
                // Checks the size before get(position), so pages without a colour keep the last
                // one applied; only style "2" reacts.
                if (model.getBgcolor().size() > position && banner_layout != null) {
                    if (("2").equals(model.getStyle())) {
                        int pageColor = model.getBgcolor().get(position);
                        banner_layout_out.setBackgroundColor(pageColor);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = model.getBgcolor().get(position);
                        EventBus.getDefault().post(message);
                    }

                }
            }
        });
    }

    /**
     * Forwards to the listener stored by setOnClickListener, or does nothing if none was set.
     */
    @Override
    public void onClick(View v) {
        if (banner_clickListener != null) {
            banner_clickListener.onClick(v);
        }
    }
}
