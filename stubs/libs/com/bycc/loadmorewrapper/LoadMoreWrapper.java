/*
 * Stand-in for the maker's load-more wrapper library (not served): only the members the app calls.
 * Builder: LoadMoreWrapper.with(adapter).setFooterView(..).setNoMoreView(..).setLoadFailedView(..)
 * .setShowNoMoreEnabled(..).setListener(..).into(recyclerView) returns the LoadMoreAdapter that
 * the RecyclerView then shows (the inner adapter plus one footer row).
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;

public class LoadMoreWrapper {
    private final RecyclerView.Adapter inner;
    private int footerLayout;
    private int noMoreLayout;
    private int loadFailedLayout;
    private boolean showNoMore;
    private LoadMoreAdapter.OnLoadMoreListener listener;

    private LoadMoreWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter == null");
        }
        return new LoadMoreWrapper(adapter);
    }

    /** Layout shown in the footer row while more can be loaded (the "loading" row). */
    public LoadMoreWrapper setFooterView(int layoutId) {
        this.footerLayout = layoutId;
        return this;
    }

    /** Layout shown in the footer row once loading is switched off (if no-more is enabled). */
    public LoadMoreWrapper setNoMoreView(int layoutId) {
        this.noMoreLayout = layoutId;
        return this;
    }

    /** Layout shown in the footer row after setLoadFailed(true); tapping it asks again. */
    public LoadMoreWrapper setLoadFailedView(int layoutId) {
        this.loadFailedLayout = layoutId;
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        this.showNoMore = enabled;
        return this;
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Wraps the adapter, sets the wrapper on the RecyclerView and returns it. */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        LoadMoreAdapter adapter = new LoadMoreAdapter(inner, recyclerView, footerLayout, noMoreLayout,
                loadFailedLayout, showNoMore, listener);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
