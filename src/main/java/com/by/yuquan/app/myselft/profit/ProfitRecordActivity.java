/*
 * Shows a paged list of income records for one date, fetched through MySelfService. Each request
 * goes through profitRecordData, which stores year, month, day and page in fields. The service
 * callback posts a Message to a Handler. The handler turns the response into header and record
 * rows in the list behind ProfitRecordAdapter. Picking a day in the CalendarView goes back to page
 * 1 and fetches again, and the load-more footer asks for the next page with the stored date.
 * initView must run before initListLoadMoreView, because the adapter that the load-more wrapper
 * wraps is created in initListView.
 */
package com.by.yuquan.app.myselft.profit;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ProfitRecordAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfitRecordActivity extends BaseActivity {
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.profit_record_listview)
    public RecyclerView profit_record_listview;
    @BindView(R.id.selectDate)
    public CalendarView selectDate;
    @BindView(R.id.selectDate_layout)
    public LinearLayout selectDate_layout;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    private ProfitRecordAdapter adapter;
    /**
     * Handed to ProfitRecordAdapter when it is built; rows are cleared and added here and the
     * adapter is then notified.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Page last requested: 1 means a fresh load that replaces the list, and higher values append
     * to it.
     */
    private int page = 1;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle from the load-more wrapper's latest request; it stays null until the first onLoadMore
     * and is used to turn loading off once a later page comes back empty.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Date of the last request, with month counted from 1. day stays 0 until a date is picked.
     */
    private int year, month, day;

    @Override
    @RequiresApi(api = 21)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_layout);
        unbinder = ButterKnife.bind(this);
        try {
            initHandler();
        } catch (Exception e) {
        }
        selectDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                ProfitRecordActivity.this.year = year;
                // CalendarView counts months from 0 and the request uses 1 to 12, so for example 4
                // becomes 5.
                ProfitRecordActivity.this.month = month + 1;
                ProfitRecordActivity.this.day = dayOfMonth;
                // A new date starts from the first page, so the handler clears the old rows
                // instead of appending.
                page = 1;
                profitRecordData(ProfitRecordActivity.this.year, ProfitRecordActivity.this.month, ProfitRecordActivity.this.day, page);
            }
        });

        initView();
        Date date = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted; day is still the
        // field's default 0 because no date has been picked yet.
        profitRecordData(date.getYear() + 1900, date.getMonth() + 1, day, page);
        // Must follow initView, which creates the adapter that this wrapper wraps and attaches to
        // the RecyclerView.
        initListLoadMoreView();
    }

    private void initView() {
        setTitleName("明细");
        right_text.setText("日期选择");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initListLoadMoreView() {
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).
                setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                // Stored so initDataVeiwNew can turn loading off when a later page is empty.
                loadMoreEnabled = enabled;
                // The footer image's background animation is started while the next page loads.
                ImageView virtualRight_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                AnimationDrawable background = (AnimationDrawable) virtualRight_img.getBackground();
                if (background != null) {
                    background.start();
                }
                // Pre-increment, so page already holds the new number when the response arrives
                // and the handler treats it as a later page.
                profitRecordData(year, month, day, ++page);
            }
        }).into(profit_record_listview);
    }

    private Handler handler;

    private void initHandler() {
        // Built in onCreate, so messages are handled on that thread and may touch views; what 0
        // carries the response map, what 1 asks for the empty view.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // A response of an unexpected shape throws here, through a failed cast
                            // or null access, and falls back to the empty view.
                            initDataVeiwNew((HashMap<String, Object>) msg.obj);
                        } catch (Exception e) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            profit_record_listview.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        nomessage_layout.setVisibility(View.VISIBLE);
                        profit_record_listview.setVisibility(View.GONE);
                        break;
                }
                // Returning false marks the message as not consumed by this callback, so
                // Handler.handleMessage also runs.
                return false;
            }
        });
    }


    // The response holds one date key with its records plus "rebate_account" with the total.
    private void initDataVeiwNew(HashMap<String, Object> dataList) {
        Object[] time = dataList.keySet().toArray();
        ArrayList<HashMap<String, String>> listnew = new ArrayList<>();
        // Rows come only from a response with exactly two keys, a date and rebate_account; any
        // other key count leaves listnew empty and is treated as no data.
        if (time.length == 2) {
            // HashMap key order is not fixed, so the date is whichever of the two keys is not
            // rebate_account.
            Object currentTime = time[0];
            if ("rebate_account".equals(currentTime)) {
                currentTime = time[1];
            }
            // Header row of type 0 holding the date key and the total; a date with 3 records gives
            // 4 rows.
            HashMap itemTitle = new HashMap<>();
            itemTitle.put("type", "0");
            itemTitle.put("value", currentTime);
            itemTitle.put("rebate", dataList.get("rebate_account"));
            listnew.add(itemTitle);
            ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) dataList.get(currentTime);
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> item = data.get(i);
                // The response's own record maps are tagged type 1 in place and added as they are.
                item.put("type", "1");
                listnew.add(item);
            }
        }

        // Page 1 replaces the list and shows either the list or the empty view, depending on
        // whether any rows came back.
        if (page == 1) {
            list.clear();
            if (listnew.size() == 0) {
                profit_record_listview.setVisibility(View.GONE);
                nomessage_layout.setVisibility(View.VISIBLE);
            } else {
                profit_record_listview.setVisibility(View.VISIBLE);
                nomessage_layout.setVisibility(View.GONE);
            }
        }
        // An empty later page ends paging: load-more is switched off and the no-more footer is
        // shown.
        if (listnew.size() == 0 && page != 1) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            // The footer sits right after the data rows, at position list.size(), so that item is
            // refreshed.
            adapter.notifyItemChanged(list.size());
        }
        list.addAll(listnew);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds rows from a map of date to records, one header per entry followed by its records, and
     * sums each header's total from the records rather than reading it from the response.
     */
    private void initDataVeiw(HashMap<String, ArrayList<HashMap<String, String>>> dataList) {
        list.clear();
        Iterator iterator = dataList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            HashMap<String, String> itemTitle = new HashMap<>();
            itemTitle.put("type", "0");
            itemTitle.put("value", (String) entry.getKey());
            list.add(itemTitle);

            ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) entry.getValue();
            double dayRebate = 0;
            for (int j = 0; j < data.size(); j++) {
                HashMap<String, String> item = data.get(j);
                item.put("type", "1");
                double rebate = 0.0;
                try {
                    // Missing or non-numeric rebate values count as 0, so "1.5", "x" and "2" sum
                    // to 3.5.
                    rebate = Double.valueOf(String.valueOf(item.get("rebate")));
                } catch (Exception e) {
                }
                dayRebate += rebate;
                list.add(item);
            }
            // The total is written after the loop, so the header added earlier shows the full
            // day's sum.
            itemTitle.put("rebate", String.valueOf(dayRebate));
        }
        nomessage_layout.setVisibility(View.GONE);
        profit_record_listview.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the date and page in fields before the call so that load-more and confirm reuse them;
     * page is final so the callback can read it.
     */
    private void profitRecordData(int year, int month, int day, final int page) {
        this.year = year;
        this.month = month;
        this.page = page;
        this.day = day;
        MySelfService.getInstance(this).user_income_detail(String.valueOf(year), String.valueOf(month), day, page, new ServiceCallBack() {

            @Override
            public void success(HashMap data) {
                try {
                    // Any exception here, such as a missing or non-map data entry, reaches the
                    // catch and sends message 1.
                    HashMap<String, Object> data1 = (HashMap<String, Object>) data.get("data");
                    // An empty "data" map shows the empty view on page 1. On a later page it goes
                    // on to the handler, which shows the no-more footer.
                    if (data1.size() == 0 && page == 1) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // The map goes to the handler instead of being used here, so the view work
                    // runs on the handler's thread.
                    Message meg = new Message();
                    meg.what = 0;
                    meg.obj = data1;
                    handler.sendMessage(meg);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap data) {
            }
        });
    }

    @OnClick(R.id.right_text_layout)
    public void selectDate() {
        selectDate_layout.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        // Runs from initView, before the load-more wrapper is built around this adapter.
        adapter = new ProfitRecordAdapter(this, list);
        profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        profit_record_listview.setAdapter(adapter);
    }


    @OnClick(R.id.confirm)
    public void confirm() {
        selectDate_layout.setVisibility(View.GONE);
        // Requests again with the date and page held in the fields, which the date listener has
        // already set.
        profitRecordData(year, month, day, page);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Hides the panel without a new request; the fields keep any date the listener stored.
        selectDate_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }
}
