package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager adapter for PageRecyclerView: every item is a full-size page hosting the fragment at the
 * same index, titled by the title at that index (the tab strip reads getPageTitle). A fragment is
 * added to the FragmentManager the first time its page is shown and stays added; when its page
 * comes back in another recycled holder, the fragment's view is moved into that holder.
 */
public class PageRecyclerViewAdapter extends RecyclerView.Adapter<PageRecyclerViewAdapter.PageHolder> {
    private FragmentManager fragmentManager;
    private Context context;
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> titleList;
    /** Container view id of each page, made once per position. */
    private SparseIntArray containerIds = new SparseIntArray();

    public PageRecyclerViewAdapter(FragmentManager fragmentManager, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> titleList) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.fragmentList = fragmentList != null ? fragmentList : new ArrayList<BaseFragment>();
        this.titleList = titleList != null ? titleList : new ArrayList<String>();
    }

    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < titleList.size()) {
            return titleList.get(position);
        }
        return "";
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        int id = containerIds.get(position, View.NO_ID);
        if (id == View.NO_ID) {
            id = View.generateViewId();
            containerIds.put(position, id);
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        if (container.getId() != id) {
            // the holder showed another page before
            container.removeAllViews();
            container.setId(id);
        }
        holder.position = position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        super.onViewAttachedToWindow(holder);
        placeFragment(holder);
    }

    private void placeFragment(final PageHolder holder) {
        int position = holder.position;
        if (position < 0 || position >= fragmentList.size()) {
            return;
        }
        BaseFragment fragment = fragmentList.get(position);
        FrameLayout container = (FrameLayout) holder.itemView;
        if (!fragment.isAdded()) {
            if (fragmentManager.isDestroyed()) {
                return;
            }
            try {
                fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // the manager is busy with another transaction: try again on the next turn
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(holder.itemView)) {
                            placeFragment(holder);
                        }
                    }
                });
            }
            return;
        }
        View view = fragment.getView();
        if (view != null && view.getParent() != container) {
            ViewParent old = view.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        int position = RecyclerView.NO_POSITION;

        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
