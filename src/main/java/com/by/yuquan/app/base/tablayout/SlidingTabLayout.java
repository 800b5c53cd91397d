/*
 * Keeps a LinearLayout of TextView tabs, held inside a horizontal scroll view, in step with a
 * ViewPager. setViewPager registers this view as the pager's page listener and builds the tabs.
 * Page callbacks then move currentTab and currentOffset: onDraw reads them to place the underline,
 * and scrollToCurrentTab reads them to keep the tab centered. Text colors change only in
 * onPageSelected, setCurrentTab and rebuilds, while the underline moves on every scroll frame.
 */
package com.by.yuquan.app.base.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.base.tablayout.listener.OnTabSelectListener;

/**
 * Tab strip bound to a ViewPager: one tab per page titled with the adapter's getPageTitle, an
 * underline under the current tab that follows the swipe. Up to 5 tabs share the width evenly,
 * more tabs scroll sideways. Tapping a tab turns the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab = 0;
    /**
     * This is the fraction, from 0 to 1, of the way from currentTab to the next tab during a
     * swipe.
     */
    private float currentOffset = 0f;
    private int indicatorColor = 0xFFFF5847;
    private int selectColor = 0xFFFF5847;
    private int unselectColor = 0xFF333333;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int indicatorWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the container stretch to the full width so weighted tabs can share
        // it. setWillNotDraw(false) is needed for this ViewGroup's onDraw to run.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        indicatorWidth = (int) (20 * density + 0.5f);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching from the previous pager keeps its page changes from still moving these
            // tabs.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The pager must already have its adapter set; otherwise no tabs are built until
        // notifyDataSetChanged is called again.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Five or fewer tabs get zero width and weight 1, so they share the width evenly. Six or
        // more wrap their text, and the strip scrolls.
        boolean equal = count <= 5;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab only reports a reselect. Any other tab turns the
                    // pager and then reports onTabSelect.
                    if (viewPager != null && viewPager.getCurrentItem() == position) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        if (viewPager != null) viewPager.setCurrentItem(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = equal
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
        invalidate();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? selectColor : unselectColor);
        }
    }

    private void scrollToCurrentTab() {
        // Does nothing when currentTab has no tab, for example before the tabs are built.
        if (tabsContainer.getChildCount() <= currentTab) return;
        View tab = tabsContainer.getChildAt(currentTab);
        // Centers the tab, shifted by the swipe fraction. For example, view width 1080, tab left
        // 600, tab width 200 and offset 0 give 600 - (1080 - 200) / 2 = 160. A negative target is
        // clamped to 0.
        int target = tab.getLeft() + (int) (currentOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || currentTab >= count) return;
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between pages, the underline's edges move linearly toward the next tab. For example, tab
        // 0 at 0..200, tab 1 at 200..400 and offset 0.5 give 100..300, centered at 200.
        if (currentOffset > 0 && currentTab < count - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentOffset * (next.getLeft() - tab.getLeft());
            right += currentOffset * (next.getRight() - tab.getRight());
        }
        float center = (left + right) / 2f;
        indicatorPaint.setColor(indicatorColor);
        // Only the center comes from the tabs. The bar itself is 20dp wide and 2dp high and sits
        // on the bottom edge of the view.
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the swipe, so currentTab follows the left page while
        // currentOffset carries the rest of the way.
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Resetting the offset puts the underline fully under the new tab until the next scroll
        // frame.
        currentOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
