/*
 * Shows a paged order ranking for one order type and time range taken from its arguments.
 * setupData requests page 1. Each success replaces or appends the adapter data and installs a
 * load-more listener; a second after the list end is reached, that listener asks for the next
 * page, or marks the end if the last page came back empty. A failed later page rolls the counter
 * back and lets the footer retry. Tapping a row opens the item on its platform, or warns when it
 * has no original price.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.utils.ECommercePlatformUtil;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.OrderApi;
import com.by.yuquan.net.model.OrderDetailInfo;
import com.by.yuquan.net.model.ServerResponse;
import com.google.gson.Gson;

import retrofit2.Call;

import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends Fragment implements MethodTemplate{

    private static final String TAG = OrderListFragment.class.getSimpleName();
    private static final String ORDER_TYPE = "order_type";
    private static final String ORDER_TIME_TYPE = "time_type";

    private View rootView;
    private OrderApi orderApi = ApiUtil.getApi(OrderApi.class);
    /**
     * One adapter lasts for the fragment's lifetime, so its data survives view recreation.
     */
    private final OrderListAdapter orderListAdapter = new OrderListAdapter();

    private RecyclerView rvLeaderBoard;
    private String orderType;
    private String orderTimeType;

    /**
     * The page last requested. It starts at 1 and is advanced by the load-more callback.
     */
    private int page = 1;

    public static OrderListFragment newInstance(String orderType, String orderTimeType) {

        Bundle args = new Bundle();
        args.putString(ORDER_TYPE, orderType);
        args.putString(ORDER_TIME_TYPE, orderTimeType);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused when the view is recreated, but rvLeaderBoard is looked up
        // again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        }
        rvLeaderBoard = (RecyclerView) rootView.findViewById(R.id.rv_leader_Board);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }

    @Override
    public void setupView() {
        // Without arguments neither type is known, so it warns and closes the host activity.
        if (getArguments() == null) {
            Toast.makeText(getContext(), "数据出错，请稍后重试~", Toast.LENGTH_SHORT).show();
            if (getActivity() != null)
                getActivity().finish();
            return;
        }
        orderType = getArguments().getString(ORDER_TYPE);
        orderTimeType = getArguments().getString(ORDER_TIME_TYPE);

        rvLeaderBoard.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        rvLeaderBoard.setAdapter(orderListAdapter);
    }

    @Override
    public void setupData() {
        // Resetting page makes bindViewData replace the data instead of appending it.
        page = 1;
        reqOrderList(page);
    }

    @Override
    public void setupListener() {
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderDetailInfo> detailInfoList = adapter.getData();
            // Skips a position beyond the current data.
            if (position < detailInfoList.size()) {
                OrderDetailInfo orderDetailInfo = detailInfoList.get(position);
                Gson gson = new Gson();
                String json = gson.toJson(orderDetailInfo);
                // Round-trips the item through JSON to get a plain field map for the navigation
                // call. Gson yields numbers in such a map as Double.
                HashMap<String, Object> map = gson.fromJson(json, HashMap.class);
                if (getActivity() != null) {
                    // A null original price is read as removed, which matches the adapter's image
                    // fallback.
                    if (orderDetailInfo.getOrigin_price() == null) {
                        Toast.makeText(getActivity(),"该商品已下架了~",Toast.LENGTH_LONG).show();
                    } else
                    ECommercePlatformUtil.navigationToPlatform(getActivity(), orderDetailInfo.getType(), map);
                }
            }

        });
    }

    /**
     * 请求订单列表
     * @param page 请求页数
     */
    private void reqOrderList(int page) {
        // The page parameter drives the request, while bindViewData reads the field. They agree
        // because the field is set before each request.
        orderApi.orderSale(orderTimeType, orderType, page).enqueue(new ServerCallback<List<OrderDetailInfo>>(getActivity()) {
            @Override
            public void onResponse(boolean success, ServerResponse<List<OrderDetailInfo>> serverResponse) {
                if (success) {
                    bindViewData(serverResponse.getData());
                } else {
                    // A server-side failure is handled the same way as a network failure.
                    loadMoreFail(page);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<List<OrderDetailInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                loadMoreFail(page);
            }
        });
    }

    /**
     * A failed next page: the counter steps back to it and the footer offers a retry.
     */
    private void loadMoreFail(int page) {
        // Only a later page that is still the current one rolls back. For example, if page 3 fails
        // while this.page is 3, the field drops to 2 and the retry requests 3 again. A failed page
        // 1 changes nothing.
        if (page > 1 && this.page == page) {
            this.page--;
            orderListAdapter.loadMoreFail();
        }
    }

    /**
     * 绑定数据
     * @param data 数据
     */
    private void bindViewData(List<OrderDetailInfo> data) {
        // Page 1 replaces the list, and later pages are appended.
        if (this.page == 1) {
            orderListAdapter.setNewData(data);
        } else {
            orderListAdapter.addData(data);
        }
        orderListAdapter.loadMoreComplete();
        // The listener is replaced after every load, and its lambda captures this batch, so the
        // next load-more checks whether this batch was empty. For example, if page 2 returns 0
        // items, loading ends at the next attempt. postDelayed runs that check 1000 ms after the
        // end is reached.
        orderListAdapter.setOnLoadMoreListener(() -> rvLeaderBoard.postDelayed(() -> {
            if (data.size() == 0) {
                orderListAdapter.loadMoreEnd();
            } else {
                reqOrderList(++page);
            }
        }, 1000), rvLeaderBoard);
    }

}
