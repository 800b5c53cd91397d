/*
 * Stand-in for the maker's RecyclerView pager (not served): only the members the app calls.
 * A RecyclerView used as a horizontal pager of full-width pages. The app gives it a horizontal
 * LinearLayoutManager and attaches a PagerSnapHelper itself (so this class attaches none); the
 * tab strip (SmartTabLayoutRecyclerView) follows its scrolling.
 */
package com.bycc.recyclerpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context) {
        super(context);
        init();
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // pages host whole fragments: keep the neighbours bound instead of rebinding them
        setItemViewCacheSize(2);
        setHasFixedSize(true);
    }
}
