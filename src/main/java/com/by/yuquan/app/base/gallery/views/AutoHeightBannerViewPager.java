/*
 * Compound banner view that wraps an AutoHeightViewPage with a BannerPagerAdapter, optional zoom
 * paging, indicator dots and a timed auto-scroll. It is configured by chained calls in order: set
 * corners or bgColor, call one initBanner, then the add* options, and finally finishConfig, which
 * attaches the inflated layout to this view. The pager starts at adapter position 2000 so it can
 * be swiped both ways. Every assignment to currentIndex reduces the position modulo the image
 * count. Page selection and the timer keep currentIndex and the dots in step, and clicks report
 * it.
 */
package com.by.yuquan.app.base.gallery.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.adapter.BannerPagerAdapter;
import com.by.yuquan.app.base.gallery.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class AutoHeightBannerViewPager extends RelativeLayout implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    private Activity mContext;// 上下文
    /**
     * initBanner reads this list and hands it to the adapter, so it must be filled before
     * initBanner; later changes to the list are not reapplied.
     */
    public ArrayList bgColor = new ArrayList();
    private View mLayout;//父布局

    private AutoHeightViewPage mViewPager;
    private BannerPagerAdapter mPagerAdapter;
    private List<String> mList;

    public LinearLayout mLineIndicator; //点布局
    private ImageView[] mImageView; //点的数组

    private int currentIndex = 0; //当前点的位置
    /**
     * Initial adapter position; the large value leaves room to scroll backwards. With 3 images it
     * gives currentIndex 2000 % 3 = 2.
     */
    private int startCurrentIndex = 2000;
    private long secondTime = 0;
    private long firstTime = 0;

    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    /**
     * Interval in seconds once addStartTimer sets it; it is multiplied by 1000 when the runnable
     * is posted.
     */
    private int mRollTime = 5000;
    private int resId_piont_press = R.mipmap.ic_banner_point_press;
    private int resId_piont = R.mipmap.ic_banner_point;
    private boolean isPoint = false;//是否添加了点
    private OnClickBannerListener mBannerListener;
    private OnPageChangeLiser onpagechangeliser;
    /**
     * Corner radius given to the adapter when initBanner creates it; -1 means square corners.
     */
    public int corners = -1;

    public AutoHeightBannerViewPager(Context context) {

        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
    }

    public BannerPagerAdapter getmPagerAdapter() {
        return mPagerAdapter;
    }

    public AutoHeightBannerViewPager addBannerListener(OnClickBannerListener mBannerListener) {
        this.mBannerListener = mBannerListener;
        return this;
    }

    public void setResId_piont_press(int resId_piont_press) {
        this.resId_piont_press = resId_piont_press;
    }

    public void setResId_piont(int resId_piont) {
        this.resId_piont = resId_piont;
    }

    /**
     * Needs initBanner first, because mViewPager is created there.
     */
    public void setFullScreen(Boolean isFull) {
        mViewPager.setfull(isFull);
    }

    public AutoHeightBannerViewPager initBanner(List<String> list, boolean isZoom) {
        mList = list;
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.autobanner_view_layout, null);
        //实例化对象，等价于原Activity中findViewById——要在.inflate()之后
        mViewPager = (AutoHeightViewPage) mLayout.findViewById(R.id.viewPager);//找控件
        mLineIndicator = (LinearLayout) mLayout.findViewById(R.id.lineIndicator);

        // mList must be non-empty, because an empty list makes this modulo throw
        // ArithmeticException.
        currentIndex = startCurrentIndex % mList.size();
        mPagerAdapter = new BannerPagerAdapter(mList, mContext, corners);
        mPagerAdapter.setBgColor(bgColor);
        // Every page shares this listener and reports currentIndex, which is the image index of
        // the selected page, not the adapter position.
        mPagerAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBannerListener != null) {
                    mBannerListener.onBannerClick(currentIndex);
                }
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        if (isZoom) {
            mViewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        // Starts far into the virtual range, so there are pages on both sides.
        mViewPager.setCurrentItem(startCurrentIndex);
        mViewPager.setOffscreenPageLimit(2);//当前页左边和右边各预加载的页数

        mViewPager.setOnTouchListener(this);
        mViewPager.addOnPageChangeListener(this);
        return this;
    }

    /**
     * @param list       图片链接集合
     * @param isZoom     是否缩放效果
     * @param minorAlpha 邻近页面初始透明度：0-1  数值越大邻近页面越明显
     */

    public AutoHeightBannerViewPager initBanner(List<String> list, boolean isZoom, float minorAlpha) {
        // Works like the first variant, but inflates banner_view_layout and passes minorAlpha to
        // the zoom transformer. It sets no page click listener, so onBannerClick is not called
        // through this variant.
        mList = list;
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, null);
        //实例化对象，等价于原Activity中findViewById——要在.inflate()之后
        mViewPager = (AutoHeightViewPage) mLayout.findViewById(R.id.banner_viewPager);//找控件
        mLineIndicator = (LinearLayout) mLayout.findViewById(R.id.lineIndicator);

        currentIndex = startCurrentIndex % mList.size();
        mPagerAdapter = new BannerPagerAdapter(mList, mContext, corners);
        mPagerAdapter.setBgColor(bgColor);
        mViewPager.setAdapter(mPagerAdapter);
        if (isZoom) {
            mViewPager.setPageTransformer(true, new ZoomPageTransformer(minorAlpha));
        }
        mViewPager.setCurrentItem(startCurrentIndex);
        mViewPager.setOffscreenPageLimit(2);//当前页左边和右边各预加载的页数

        mViewPager.setOnTouchListener(this);
        mViewPager.addOnPageChangeListener(this);
        return this;
    }

    /**
     * 添加图片加载默认值
     *
     * @param resId
     */
    public AutoHeightBannerViewPager addDefaultImg(int resId) {
        // Must follow initBanner. Images already requested by the adapter's constructor are not
        // reloaded.
        mPagerAdapter.setDefaultImg(resId);
        return this;
    }

    public AutoHeightBannerViewPager addRoundCorners(int res) {
        // Stored for a later initBanner, and also pushed to an existing adapter, where it only
        // affects loads started afterwards.
        corners = res;
        if (mPagerAdapter != null) {
            mPagerAdapter.setmRoundCorners(res);
        }
        return this;
    }

    /**
     * 添加viewpage 左右间距
     *
     * @param pageMargin
     * @param panddingSize
     */
    public AutoHeightBannerViewPager addPageMargin(int pageMargin, int panddingSize) {
        mViewPager.setPageMargin(dip2px(pageMargin));
        // LayoutParams here is RelativeLayout.LayoutParams. It replaces the pager's params with
        // full width, wrapped height and equal side margins given in dp.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dip2px(panddingSize), 0, dip2px(panddingSize), 0);
        mViewPager.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 添加底部点
     *
     * @param resId 点间距
     */
    public AutoHeightBannerViewPager addPoint(int resId) {
        isPoint = true;
        // Builds one dot per image. Call it once, after initBanner, because each call appends a
        // new set of dots to mLineIndicator.
        mImageView = new ImageView[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Half of the spacing goes on each side of a dot, so neighbouring dots end up about a
            // full dip2px(resId) apart.
            layoutParams.setMargins(dip2px(resId) / 2, 0, dip2px(resId) / 2, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == currentIndex) {
                imageView.setImageResource(resId_piont_press);
            } else {
                imageView.setImageResource(resId_piont);
            }
            mImageView[i] = imageView;
            mLineIndicator.addView(imageView);
        }
        return this;
    }

    /**
     * 添加底部点
     *
     * @param resId1 选中图片
     * @param resId2 未选中图片
     */
    public AutoHeightBannerViewPager addPoint(int margeid, int resId1, int resId2) {
        isPoint = true;
        // The images are stored as well, so setImageBackground later switches between the same
        // pair.
        resId_piont_press = resId1;
        resId_piont = resId2;
        mImageView = new ImageView[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dip2px(margeid) / 2, 0, dip2px(margeid) / 2, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == currentIndex) {
                imageView.setImageResource(resId_piont_press);
            } else {
                imageView.setImageResource(resId_piont);
            }
            mImageView[i] = imageView;
            mLineIndicator.addView(imageView);
        }
        return this;
    }

    /**
     * 点距离底部距离
     *
     * @param resId
     */
    public AutoHeightBannerViewPager addPointBottom(int resId) {

        // Bottom padding on the indicator row lifts the dots by the given dp.
        mLineIndicator.setPadding(0, 0, 0, dip2px(resId));
        return this;
    }

    public AutoHeightBannerViewPager finishConfig() {
        // Attaches the inflated layout to this view; nothing is shown until this runs.
        addView(mLayout);
        return this;
    }

    /**
     * 开启定时器
     *
     * @param time 滚动间隔  单位 s
     */
    public AutoHeightBannerViewPager addStartTimer(int time) {
        // time is in seconds, so 3 gives a 3000 ms delay. A timer that is already running keeps
        // its posted delay, and the new value applies from the next repost.
        this.mRollTime = time;
        if (mHandler == null) {
            // Handler() binds to the calling thread's Looper, and the runnable changes views, so
            // call this on the UI thread.
            mHandler = new Handler();
        }
        if (mAutoRollRunnable == null) {
            mAutoRollRunnable = new AutoRollRunnable();
        }
        // start does nothing while the timer is already running, so repeated calls do not post the
        // runnable twice.
        mAutoRollRunnable.start();
        return this;
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Does nothing when no timer was started; addStartTimer can start it again.
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mBannerListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: //按下  获取按下时间
                    firstTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    secondTime = System.currentTimeMillis();
                    break;
            }
        }
        // Returning false lets the ViewPager still handle the swipe.
        return false;
    }

    //dp转换为px
    public int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28 px instead of 27.
        return (int) (dipValue * scale + 0.5f);
    }

    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        @Override
        public void run() {
            // A run that fires after stop does nothing and does not repost itself.
            if (isRunning) {
                int index = mViewPager.getCurrentItem() + 1;// 加1，表示每次滚动到下一页
                // Wraps to position 0 only when the Integer.MAX_VALUE count is reached.
                if (index >= mPagerAdapter.getCount()) {
                    index = 0; // 如果到了最后一页,从0开始循环。
                }
                mViewPager.setCurrentItem(index); // 设置viewpager当前页
                // Keeps currentIndex and the dots on the image index; for example, position 2001
                // with 3 images gives 0.
                currentIndex = index % mList.size();
                setImageBackground(currentIndex);
                // 每隔mRollTime秒循环执行run方法
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Removing pending callbacks first keeps a single pending post.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mRollTime * 1000);

            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }
    }

    public void addOnPageChangeLiser(OnPageChangeLiser liser) {
        onpagechangeliser = liser;
    }

    public interface OnPageChangeLiser {
        void onChanged(int position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i3) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the adapter position, which is reduced to the image index for the dots and the
        // listener.
        currentIndex = (position % mList.size());
        Log.i("---", "=============" + currentIndex);
        setImageBackground(currentIndex);//选中点
        if (onpagechangeliser != null) {
            onpagechangeliser.onChanged(currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 选中点
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Does nothing until addPoint has built mImageView; selectItems is an image index from 0
        // to n - 1.
        if (isPoint) {
            for (int i = 0; i < mImageView.length; i++) {
                if (i == selectItems) {
                    mImageView[i].setImageResource(resId_piont_press);
                } else {
                    mImageView[i].setImageResource(resId_piont);
                }
            }
        }

    }

    /**
     * 轮播图图片点击回调接口
     */
    public interface OnClickBannerListener {
        /**
         * position is the image index of the page shown, from 0 to the image count minus one.
         */
        void onBannerClick(int position);
    }
}
