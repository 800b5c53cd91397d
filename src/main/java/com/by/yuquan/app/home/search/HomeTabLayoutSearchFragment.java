/*
 * Reads the platform type and title from the host activity's intent, builds a row of category
 * tabs, and embeds one SearchResultFragment that runs every search. The tab row and tabCids grow
 * together through addTab, so a tab position is also an index into tabCids. The 全部 tab with an
 * empty cid comes first. The channel tabs are appended later on the main thread, once GoodService
 * answers. The first search waits for onStart, and after that each tab selection or reselection
 * calls search with the tab position.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One platform's goods (extra type: 2 京东, 3 拼多多, 4 苏宁易购, the HomeMainSearchActivity scale;
 * extra name: the title). A tab row of categories ("全部" plus the home channels) sits over one
 * SearchResultFragment in search mode; picking a tab searches that platform by the tab's cid.
 */
public class HomeTabLayoutSearchFragment extends BaseFragment {
    private TabLayout search_tablayout;
    private SearchResultFragment searchResultFragment;
    /**
     * Runs in step with the tab row: index i holds the cid of tab position i, so tabs must only be
     * added through addTab.
     */
    private final ArrayList<String> tabCids = new ArrayList<>();
    /**
     * The same default of 2 is used when the intent has no type extra.
     */
    private int type = 2;
    private String name;
    /**
     * Lets only the first onStart select tab 0; later starts keep the current tab and results.
     */
    private boolean started = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, reads the extras and builds the tabs; later calls return
        // the same view tree.
        if (mView == null) {
            mView = inflater.inflate(R.layout.hometablayoutsearchfragment_layout, null);
            Intent intent = getActivity().getIntent();
            type = intent.getIntExtra("type", 2);
            name = intent.getStringExtra("name");
            initView();
        }
        return mView;
    }

    private void initView() {
        ((TextView) mView.findViewById(R.id.titleBar_title)).setText(TextUtils.isEmpty(name) ? "商品搜索" : name);
        View back = mView.findViewById(R.id.titleBar_back);
        // Inside MainTabAcitivity the back button is hidden but keeps its space; in any other host
        // it finishes the activity.
        if (getActivity() instanceof MainTabAcitivity) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        search_tablayout = (TabLayout) mView.findViewById(R.id.search_tablayout);
        // addTab adds unselected, so no search fires here before the listener and the child exist;
        // position 0 always maps to the empty cid.
        addTab("全部", "");
        search_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                search(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab runs the same category search again, which refreshes the
            // results.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                search(tab.getPosition());
            }
        });
        // commitNow attaches the child at once, but its view may not exist yet, which is why
        // search checks getView.
        searchResultFragment = new SearchResultFragment("-2");
        searchResultFragment.setShowYongjin(false);
        getChildFragmentManager().beginTransaction()
                .add(R.id.search_result_fragment_layout, searchResultFragment).commitNow();
        loadCategories();
    }

    private void addTab(String title, String cid) {
        tabCids.add(cid);
        search_tablayout.addTab(search_tablayout.newTab().setText(title), false);
    }

    /** Categories: the home channels (name, from_cid). */
    private void loadCategories() {
        // The data value is cast inside the try, so a non-list value is swallowed and the row
        // keeps only 全部.
        GoodService.getInstance(getContext()).getGoodChannel("1", new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                try {
                    final ArrayList channels = (ArrayList) result.get("data");
                    // Tab changes are posted to the main looper, so they run on the UI thread
                    // whichever thread delivers the callback.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (search_tablayout == null) {
                                return;
                            }
                            for (Object o : channels) {
                                HashMap channel = (HashMap) o;
                                String cid = String.valueOf(channel.get("from_cid"));
                                // The raw value is tested because String.valueOf(null) gives
                                // "null", which isEmpty would pass; from_cid null is skipped,
                                // while from_cid 12 adds a tab with cid "12".
                                if (channel.get("from_cid") == null || TextUtils.isEmpty(cid)) {
                                    continue;
                                }
                                // Channel tabs are added unselected, so a late answer does not
                                // change the current search.
                                addTab(String.valueOf(channel.get("name")), cid);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap result) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The child's view exists only from here on, so the first search runs now.
        if (!started) {
            started = true;
            // Tab 0 is the 全部 tab from initView, so the first results use the empty cid.
            TabLayout.Tab first = search_tablayout.getTabAt(0);
            if (first != null) {
                // Selecting (or reselecting) the tab runs the search.
                first.select();
            }
        }
    }

    private void search(int position) {
        // Ignores selections before the child has a view and positions with no cid; with three
        // tabs, only positions 0 to 2 search.
        if (searchResultFragment == null || searchResultFragment.getView() == null || position < 0 || position >= tabCids.size()) {
            return;
        }
        // Only the cid and the type change between tabs; the fixed 1, 0 and empty arguments are
        // the same for every search.
        searchResultFragment.setCid(tabCids.get(position));
        searchResultFragment.setType(type);
        searchResultFragment.searchData(type, 1, 0, "", 0, "", "");
    }
}
