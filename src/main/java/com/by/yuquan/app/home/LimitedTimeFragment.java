/*
 * Shows a flash-sale screen: a horizontal strip of fifteen time slots, a countdown to the end of
 * the current slot and a paged goods list for the selected slot. bindData builds the slots,
 * selects the one holding the current hour, and wires slot clicks, swipes on the goods list and
 * the load-more footer. Each of these resets or advances the shared page and hour_type fields
 * before calling initData. initData requests one page from GoodService and forwards the result as
 * a Message to the handler built in initHandler, which updates the list and footer. onViewCreated
 * calls bindData before initHandler; the handler is only used from GoodService callbacks.
 */
package com.by.yuquan.app.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.adapter.HomeTimeListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.model.HomeTimeBean;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.view.CountDownView;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class LimitedTimeFragment extends BaseFragment {
    /**
     * Built in initHandler; GoodService callbacks post results through it so list and footer
     * updates run on the thread that created it.
     */
    private Handler handler;
    HorizontalListView hlv_view;
    private HorizontalRecyclerView listView;
    HomeTimeListAdapter homeTimeListAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Index into the slot list of the selected slot; clicks, strip selection and swipes all update
     * it.
     */
    private int currentNumer = 0;
    /**
     * Tag of the selected slot as a string; it is the hour parameter of every request and the base
     * of the strip scroll offset, and bindData overwrites it before any request.
     */
    private String hour_type = "1";
    private HomeIndexFragmentAdapter adapter ;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Goods shown by adapter; cleared on slot change and appended to by the handler, with an
     * adapter notification after each change.
     */
    private ArrayList list = new ArrayList();
    /**
     * Last page requested. It starts at 0 so the first load-more asks for page 1; slot changes set
     * it to 1 and a failed later page steps it back.
     */
    private int page = 0 ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        mView = inflater.inflate(R.layout.fragment_limited_time,null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("限时秒杀");
        bindData();
        initHandler();
    }

    private void bindData() {
        hlv_view = mView.findViewById(R.id.hlv_view);
        CountDownView cdv_view = mView.findViewById(R.id.cdv_view);
        cdv_view.setTextViewDrawable(getResources().getDrawable(R.drawable.shape_miaosha_time_yuan));
        cdv_view.setTextViewPadding(5,5,5,5);
        cdv_view.setTextViewMargin(10,10,10,10);
        // Date.getHours gives the local hour 0 to 23, so exactly one of the five middle slots
        // (tags 7 to 11) starts selected; the first and last five rows repeat the same times and
        // start unselected.
        Date time = new Date();
        int shopHour = time.getHours();
        ArrayList<HomeTimeBean> timeList = new ArrayList<HomeTimeBean>();
        timeList.add(new HomeTimeBean("00:00",2,false));
        timeList.add(new HomeTimeBean("10:00",3,false));
        timeList.add(new HomeTimeBean("12:00",4,false));
        timeList.add(new HomeTimeBean("15:00",5,false));
        timeList.add(new HomeTimeBean("20:00",6,false));
        timeList.add(new HomeTimeBean("00:00",7,(shopHour >= 0 && shopHour < 10)?true:false));
        timeList.add(new HomeTimeBean("10:00",8,(shopHour >= 10 && shopHour < 12)?true:false));
        timeList.add(new HomeTimeBean("12:00",9,(shopHour >= 12 && shopHour < 15)?true:false));
        timeList.add(new HomeTimeBean("15:00",10,(shopHour >= 15 && shopHour < 20)?true:false));
        timeList.add(new HomeTimeBean("20:00",11,(shopHour >= 20 && shopHour < 24)?true:false));
        timeList.add(new HomeTimeBean("00:00",12,false));
        timeList.add(new HomeTimeBean("10:00",13,false));
        timeList.add(new HomeTimeBean("12:00",14,false));
        timeList.add(new HomeTimeBean("15:00",15,false));
        timeList.add(new HomeTimeBean("20:00",16,false));

        // For the selected slot the countdown stops at local midnight today plus the slot's end
        // hour. Example: at 13:30 tag 9 is selected, cType is 15, so it ends at 15:00 today; tag
        // 11 (20:00 onward) uses 24, the next midnight.
        for (int i = 0 ; i < timeList.size() ;i ++){
            if (timeList.get(i).isSelect()){
                hour_type = ""+timeList.get(i).getTag();
                int cTime = timeList.get(i).getTag();
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                instance.set(Calendar.HOUR_OF_DAY,0);
                instance.set(Calendar.MINUTE,0);
                instance.set(Calendar.SECOND,0);
                int cType = 0;
                if (cTime == 7){
                    cType = 10;
                }else if (cTime == 8){
                    cType = 12;
                }else if (cTime == 9){
                    cType = 15;
                }else if (cTime == 10){
                    cType = 20;
                }else {
                    cType = 24;
                }
                cdv_view.setStopTime(instance.getTime().getTime() + cType * 60 * 60 * 1000);
            }
        }
        homeTimeListAdapter = new HomeTimeListAdapter(getContext(), timeList);
        hlv_view.setAdapter(homeTimeListAdapter);
        // Asks the parent not to intercept touch events so the strip can take horizontal drags.
        hlv_view.getParent().requestDisallowInterceptTouchEvent(true);
        // A click clears every other flag, re-enables load-more, empties the goods list and
        // reloads page 1 for the clicked slot's tag.
        hlv_view .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0 ; i < timeList.size() ; i ++){
                    timeList.get(i).setSelect(false);
                }
                currentNumer = position;
                timeList.get(position).setSelect(true);
                homeTimeListAdapter.notifyDataSetChanged();
                hour_type = ""+timeList.get(position).getTag();
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadMoreEnabled(true);
                }
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
        // Selection changes only record the index; they do not reload goods.
        hlv_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentNumer = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listView = mView.findViewById(R.id.listView);
        adapter = new HomeIndexFragmentAdapter(getContext(),list);
        // Swipes on the goods list move the slot: stop true steps to the previous slot and does
        // nothing at index 0, false steps to the next. The start index is read from the adapter,
        // not from currentNumer, and the move then reloads exactly like a click.
        listView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnLeftrightFloorLister() {
            @Override
            public void onfloor(boolean stop) {
                currentNumer = homeTimeListAdapter.getCurrentPosition();
                if (stop){
                    if (currentNumer == 0){
                        return;
                    }else {
                        if (currentNumer - 1 <= 0){
                            currentNumer = 0;
                        }else {
                            currentNumer -= 1;
                        }
                    }
                }else {
                    if (currentNumer + 1 == timeList.size() - 1){
                        return;
                    }else {
                        if (currentNumer + 1 >= timeList.size() - 1){
                            currentNumer = timeList.size() -1;
                        }else {
                            currentNumer += 1;
                        }
                    }
                }
                for (int i = 0 ; i < timeList.size() ; i ++){
                    timeList.get(i).setSelect(false);
                }
                timeList.get(currentNumer).setSelect(true);
                homeTimeListAdapter.notifyDataSetChanged();
                hour_type = ""+timeList.get(currentNumer).getTag();
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadMoreEnabled(true);
                }
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        // Scrolls the strip one measured item width per slot so the selected slot sits two items
        // from the left edge: tags are index plus 2, so tag 9 at index 7 scrolls 5 widths.
        // measure(0,0) gives the item's unconstrained size.
        View view = homeTimeListAdapter.getView(0, null, hlv_view);
        view.measure(0,0);
        hlv_view.scrollTo(view.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
        // Wraps adapter with a footer that shows loading, no-more or load-failed views; the
        // wrapped adapter is what listView displays.
        loadMoreAdapter= LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The Enabled handle is kept so the handler can later switch load-more off
                        // or mark it failed.
                        loadMoreEnabled = enabled;
                        ImageView moreImg = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable frameAnim = (AnimationDrawable) moreImg.getBackground();
                        if (frameAnim != null) {
                            frameAnim.start();
                        }
                        // Pre-increment moves the field to the requested page before the call,
                        // which the stale check in initData compares against.
                        initData(++page);
                    }
                })
                .into(listView);
    }

    private void initData(int page) {
        // The slot at call time is captured so a response that arrives after a slot switch can be
        // dropped.
        final String requestHour = hour_type;
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, String.valueOf(page), new ServiceCallBack() {
            @Override
            public void success(HashMap result) {
                // Here page is the requested page and LimitedTimeFragment.this.page the field; a
                // response is dropped if the slot changed or the field fell below it, e.g. page 3
                // arriving after a switch reset the field to 1.
                if (!requestHour.equals(hour_type) || page > LimitedTimeFragment.this.page) {
                    return;
                }
                ArrayList data = (ArrayList) result.get("data");
                // Null data goes to case −1, which only re-scrolls. The load-more footer
                // state is not changed.
                if(data!=null){
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }
            // A failed later page of the current slot is asked for again from the failed footer.
            @Override
            public void fail(HashMap error) {
                // Only pages beyond the first post the retry message; a failed first page or a
                // stale slot posts nothing.
                if (requestHour.equals(hour_type) && page > 1 && page == LimitedTimeFragment.this.page) {
                    handler.sendEmptyMessage(400);
                }
            }
        });
    }

    private void initHandler() {
        // Built from a Callback alone, so it uses the Looper of the thread running initHandler,
        // which is the one calling onViewCreated.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Each result re-scrolls the strip to the current tag with the same
                        // formula as bindData.
                        View view = homeTimeListAdapter.getView(0, null, hlv_view);
                        view.measure(0,0);
                        hlv_view.scrollTo(view.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
                        ArrayList list1 = (ArrayList) msg.obj;
                        // Case 0 also gets empty pages, which these empty-list checks handle.
                        if(page == 1){
                            // Page 1 replaces the list; an empty first page leaves it empty
                            // without touching the footer.
                            list.clear();
                            if (list1.size() == 0){
                                return false;
                            }
                        }
                        // An empty later page ends paging: load-more is turned off, the no-more
                        // view is shown and the footer row, which sits at index list.size(), is
                        // refreshed.
                        if(list1.size()==0 && page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        int length = list.size();
                        list.addAll(list1);
                        // Fewer than five goods in total means one short page: load-more is turned
                        // off and the no-more view hidden. Example: page 1 with 3 items inserts
                        // rows 0 to 2 and refreshes the footer at 3.
                        if(list.size()<5){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemRangeInserted(length,list1.size());
                            adapter.notifyItemChanged(list.size());
                        }else {
                            // Only the newly appended range, starting at the old size, is
                            // announced as inserted.
                            adapter.notifyItemRangeInserted(length,list1.size());
                        }
                        break;
                    case -1:
                        View view1 = homeTimeListAdapter.getView(0, null, hlv_view);
                        view1.measure(0,0);
                        hlv_view.scrollTo(view1.getMeasuredWidth() * (Integer.parseInt(hour_type) - 4));
                        break;
                    case 400:
                        // Stepping page back makes the next load-more, which pre-increments, ask
                        // for the same page again: page 3 fails, page becomes 2, the retry
                        // requests 3.
                        page = page - 1;
                        loadMoreEnabled.setLoadFailed(true);
                        break;
                }
                return false;
            }
        });
    }
}
