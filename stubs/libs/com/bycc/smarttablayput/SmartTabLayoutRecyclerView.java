/*
 * Stand-in for the maker's tab strip for a RecyclerView pager (not served): only the members the
 * app calls. A horizontally scrolling row of text tabs with an indicator bar under the selected
 * tab. attachToRecyclerView(pager) builds one tab per page, titled by the pager's
 * PageRecyclerViewAdapter.getPageTitle(position); a tab click or setCurrentItem moves the pager to
 * that page, and scrolling the pager selects the tab of the page under its centre. The observer
 * from getAdapterDataObserver() rebuilds the tabs when the pager's adapter changes.
 */
package com.bycc.smarttablayput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.bycc.recyclerpager.PageRecyclerView;

public class SmartTabLayoutRecyclerView extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ColorStateList tabTextColor;
    private PageRecyclerView recyclerView;
    private int selected = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            int page = centerPage(rv);
            if (page >= 0) {
                select(page);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            populateTabs();
        }
    };

    public SmartTabLayoutRecyclerView(Context context) {
        this(context, null);
    }

    public SmartTabLayoutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayoutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabTextColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.BLACK, Color.DKGRAY});
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        this.tabTextColor = colors;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colors);
        }
    }

    /** Indicator colours; with several, tab i uses colors[i % length]. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors != null && colors.length > 0 ? colors : new int[]{Color.TRANSPARENT};
        tabStrip.invalidate();
    }

    public void attachToRecyclerView(PageRecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = rv;
        rv.addOnScrollListener(scrollListener);
        populateTabs();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return dataObserver;
    }

    /** Selects the tab and shows its page at once (no animated run through the pages between). */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        select(position);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        int count = adapter != null ? adapter.getItemCount() : 0;
        int pad = dp(12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter instanceof PageRecyclerViewAdapter
                    ? ((PageRecyclerViewAdapter) adapter).getPageTitle(i) : String.valueOf(i + 1);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, dp(6), pad, dp(6));
            tab.setTextColor(tabTextColor);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int current = selected;
        selected = -1;
        if (count > 0) {
            int page = recyclerView != null ? centerPage(recyclerView) : -1;
            select(page >= 0 ? page : Math.max(0, Math.min(current, count - 1)));
        }
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.selected = position;
        tabStrip.invalidate();
        final View tab = tabStrip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }

    /** Adapter position of the page lying under the horizontal centre of the pager, or -1. */
    private static int centerPage(RecyclerView rv) {
        int center = rv.getWidth() / 2;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getLeft() <= center && child.getRight() > center) {
                return rv.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Row of tabs that draws the indicator under the selected one. */
    private static class TabStrip extends LinearLayout {
        int[] indicatorColors = new int[]{Color.RED};
        int selected = -1;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selected < 0 || selected >= getChildCount()) {
                return;
            }
            View tab = getChildAt(selected);
            paint.setColor(indicatorColors[selected % indicatorColors.length]);
            int inset = tab.getPaddingLeft();
            canvas.drawRect(tab.getLeft() + inset, getHeight() - indicatorHeight, tab.getRight() - inset,
                    getHeight(), paint);
        }
    }
}
