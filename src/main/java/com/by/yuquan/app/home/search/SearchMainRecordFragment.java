/*
 * Loads the saved HistoricalRecord rows on a worker thread, reverses them so the newest come
 * first, and keeps at most 20 distinct non-null keywords. It then posts those keywords to the main
 * thread to rebuild the tag layout. Reloads come from onResume, from setUserVisibleHint once a
 * view exists, and from a layout listener when the page turns from hidden to shown, so one visit
 * may read the list more than once. Clearing deletes every row on a worker thread and shows an
 * empty list. Tapping a keyword fills the host's search_edit and clicks its search_quxiao_btn.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.WarpLinearLayout;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One platform page of HomeMainSearchActivity: the search history (the keywords
 * SearchResultFragment saves), newest first. A tap searches the keyword on this page's platform
 * through the host's search box; "清空" deletes the history.
 */
public class SearchMainRecordFragment extends BaseFragment {
    /**
     * Caps the list after duplicates are removed; 30 rows holding 25 distinct words show the
     * newest 20.
     */
    private static final int MAX_SHOWN = 20;
    private WarpLinearLayout record_layout;
    private TextView record_empty;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last isShown() value seen; global layout fires on every layout pass, so only a change
     * from false to true reloads.
     */
    private boolean wasShown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.searchmainrecordfragment_layout, null);
        record_layout = (WarpLinearLayout) mView.findViewById(R.id.record_layout);
        record_empty = (TextView) mView.findViewById(R.id.record_empty);
        LinearLayout clear = (LinearLayout) mView.findViewById(R.id.record_clear_btn);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs off the main thread, and showRecords posts the UI update back.
                new Thread() {
                    @Override
                    public void run() {
                        dao().deleteAll();
                        // Shows an empty list directly instead of reading the table again, so the
                        // empty text appears at once.
                        showRecords(new ArrayList<String>());
                    }
                }.start();
            }
        });
        // The host hides the pages while results show; a search adds a record, so the list is read
        // again whenever the page becomes visible.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean shown = mView.isShown();
                if (shown && !wasShown) {
                    loadRecords();
                }
                wasShown = shown;
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when there are no views to fill; onResume loads
        // in that case.
        if (isVisibleToUser && mView != null) {
            loadRecords();
        }
    }

    private HistoricalRecordDao dao() {
        return DbManager.getInstance(getContext().getApplicationContext()).getDaoSession().getHistoricalRecordDao();
    }

    /** Reads the history off the main thread; rows come back in insertion order. */
    private void loadRecords() {
        // A detached fragment has no context for dao(), so nothing is loaded.
        if (getContext() == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> words = new ArrayList<>();
                try {
                    List<HistoricalRecord> records = dao().queryBuilder().list();
                    // Reversing puts the latest searches first, and the contains check keeps each
                    // word at its newest place; rows a, b, a show as a, b.
                    Collections.reverse(records);
                    for (HistoricalRecord record : records) {
                        if (words.size() >= MAX_SHOWN) {
                            break;
                        }
                        if (record.getContent() != null && !words.contains(record.getContent())) {
                            words.add(record.getContent());
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after a failed query too, showing whatever words were gathered, or the
                // empty text if there were none.
                showRecords(words);
            }
        }.start();
    }

    private void showRecords(final ArrayList<String> words) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the fragment has lost its context; then nothing is drawn.
                if (record_layout == null || getContext() == null) {
                    return;
                }
                // Each load rebuilds the whole layout, so repeated loads never duplicate items.
                record_layout.removeAllViews();
                record_empty.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (final String word : words) {
                    TextView item = (TextView) inflater.inflate(R.layout.searchrecord_item, record_layout, false);
                    item.setText(word);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            search(word);
                        }
                    });
                    record_layout.addView(item);
                }
            }
        });
    }

    private void search(String word) {
        // Works only inside HomeMainSearchActivity; in any other host a tap does nothing. The text
        // is set and the caret moved to its end before the click, so the host's own search path
        // runs with this word.
        if (getActivity() instanceof HomeMainSearchActivity) {
            HomeMainSearchActivity host = (HomeMainSearchActivity) getActivity();
            host.search_edit.setText(word);
            host.search_edit.setSelection(word.length());
            host.search_quxiao_btn.performClick();
        }
    }
}
