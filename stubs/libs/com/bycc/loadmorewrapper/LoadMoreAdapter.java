/*
 * Stand-in for the maker's load-more wrapper library (not served): only the members the app calls.
 * Wraps the app's RecyclerView.Adapter and adds one footer row after its items. The footer shows
 * the "loading" layout (public mFooterView) while load-more is enabled, and the no-more layout once
 * it is switched off (when no-more is enabled). Whenever the footer row is bound (it scrolled into
 * view, or the list is too short to fill the screen) while enabled and not already loading, the
 * listener's onLoadMore(Enabled) runs on the next main-loop turn. Loading ends when the inner
 * adapter reports a data change or when Enabled.setLoadMoreEnabled is called; every change of the
 * inner adapter is passed on as a full refresh of the wrapper. setLoadFailed(true) shows the
 * load-failed layout and stops asking until that row is tapped, which asks again.
 */
package com.bycc.loadmorewrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Footer view type; chosen far away from the small view types app adapters use. */
    private static final int TYPE_FOOTER = -0x7bcc0001;
    private static final long FOOTER_ID = Long.MIN_VALUE + 0x4c4d;

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** Handle given to the listener; switching it off stops loading and shows the no-more row. */
    public class Enabled {
        private boolean loadMoreEnabled = true;

        public void setLoadMoreEnabled(boolean enabled) {
            loadMoreEnabled = enabled;
            loading = false;
            loadFailed = false;
            refresh();
        }

        public void setLoadFailed(boolean isLoadFailed) {
            LoadMoreAdapter.this.setLoadFailed(isLoadFailed);
        }
    }

    /** The "loading" footer inflated from setFooterView's layout. */
    public View mFooterView;
    private View noMoreView;
    private View loadFailedView;
    private final int loadFailedLayout;

    private final RecyclerView.Adapter inner;
    private final RecyclerView recyclerView;
    private final OnLoadMoreListener listener;
    private final Enabled enabled = new Enabled();
    private boolean showNoMore;
    private boolean loading;
    private boolean loadFailed;
    private boolean triggerPosted;

    private final Runnable trigger = new Runnable() {
        @Override
        public void run() {
            triggerPosted = false;
            if (listener != null && enabled.loadMoreEnabled && !loading && !loadFailed && hasFooter()) {
                loading = true;
                listener.onLoadMore(enabled);
            }
        }
    };

    LoadMoreAdapter(RecyclerView.Adapter inner, RecyclerView recyclerView, int footerLayout, int noMoreLayout,
                    int loadFailedLayout, boolean showNoMore, OnLoadMoreListener listener) {
        this.inner = inner;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.showNoMore = showNoMore;
        this.loadFailedLayout = loadFailedLayout;
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        FrameLayout parent = new FrameLayout(recyclerView.getContext());
        if (footerLayout != 0) {
            mFooterView = inflater.inflate(footerLayout, parent, false);
        } else {
            mFooterView = textRow(recyclerView, "正在加载...");
        }
        if (noMoreLayout != 0) {
            noMoreView = inflater.inflate(noMoreLayout, parent, false);
        }
        if (loadFailedLayout != 0) {
            loadFailedView = inflater.inflate(loadFailedLayout, parent, false);
        } else {
            loadFailedView = textRow(recyclerView, "加载失败，点击重试");
        }
        loadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tapping the failed row asks for the same page again
                setLoadFailed(false);
            }
        });
        if (inner.hasStableIds()) {
            setHasStableIds(true);
        }
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                innerChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                innerChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                innerChanged();
            }
        });
    }

    private static View textRow(RecyclerView rv, String text) {
        TextView tv = new TextView(rv.getContext());
        int pad = (int) (12 * rv.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void innerChanged() {
        // new data (or a change) arrived: the running load is over
        loading = false;
        loadFailed = false;
        refresh();
    }

    private void refresh() {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    /** true shows the load-failed row and stops asking; false goes back to the loading row and asks again. */
    public void setLoadFailed(boolean isLoadFailed) {
        loadFailed = isLoadFailed;
        loading = false;
        refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        this.showNoMore = enabled;
        refresh();
    }

    private boolean hasFooter() {
        return enabled.loadMoreEnabled || (showNoMore && noMoreView != null);
    }

    private boolean isFooter(int position) {
        return hasFooter() && position == inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (isFooter(position)) {
            return FOOTER_ID;
        }
        return inner.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(container);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        inner.onBindViewHolder(holder, position, payloads);
    }

    private void bindFooter(FooterHolder holder) {
        FrameLayout container = (FrameLayout) holder.itemView;
        View show = loadFailed ? loadFailedView : enabled.loadMoreEnabled ? mFooterView : noMoreView;
        if (show != null && show.getParent() != container) {
            ViewParent old = show.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(show);
            }
            container.removeAllViews();
            container.addView(show);
        } else if (show == null) {
            container.removeAllViews();
        }
        if (enabled.loadMoreEnabled && !loadFailed && !loading && listener != null && !triggerPosted) {
            // not during the bind/layout pass: the listener may change the data at once
            triggerPosted = true;
            recyclerView.post(trigger);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            return false;
        }
        return inner.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        inner.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        inner.onAttachedToRecyclerView(rv);
        // the first page is asked for once the wrapper is in its list, whether the list shows yet or not
        if (!triggerPosted) {
            triggerPosted = true;
            rv.post(trigger);
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // the footer row spans the whole width of a grid
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView rv) {
        inner.onDetachedFromRecyclerView(rv);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
