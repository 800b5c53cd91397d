/*
 * A paged list for one AccountDetailType: balance entries with a balance header, or withdrawal
 * records. setupData resets the page counter, attaches the matching adapter and requests page 1.
 * Each response is routed to a bind method that either replaces the data (page 1) or appends it.
 * The bind method then re-registers the load-more listener with that response's list. Reaching the
 * end of the list requests the next page after a one-second delay, or ends loading once a page
 * came back empty. The shared page field is advanced before each request and stepped back by
 * loadMoreFail, so a failed page is requested again on retry.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.myselft.earning.detail.enums.AccountDetailType;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.UserEarningReportApi;
import com.by.yuquan.net.model.BalanceInfo;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.WithdrawInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import retrofit2.Call;

/**
 * 账户收益列表Fragment
 */
public class AccountDetailListFragment extends Fragment implements MethodTemplate {
    private static final String TAG = AccountDetailListFragment.class.getCanonicalName();
    private static final String ACCOUNT_DETAIL_TYPE = "account_detail_type";
    private Unbinder unbinder;

    @BindView(R.id.rv_account_detail)
    RecyclerView rvAccountDetail;

    private View rootView;
    private AccountDetailType detailType;
    /**
     * Both adapters are created for every instance, but setupData attaches only the one matching
     * detailType.
     */
    private final UserEarningReportApi earningReportApi = ApiUtil.getApi(UserEarningReportApi.class);

    private final WithdrawListAdapter withdrawListAdapter = new WithdrawListAdapter();

    private final BalanceListAdapter balanceListAdapter = new BalanceListAdapter();

    /**
     * The type travels in the arguments Bundle, which setupView reads back.
     */
    public static AccountDetailListFragment newInstance(AccountDetailType type) {
        Bundle args = new Bundle();
        args.putSerializable(ACCOUNT_DETAIL_TYPE, type);
        AccountDetailListFragment fragment = new AccountDetailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call. Later calls return the same cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_account_detail_list, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * 当前页码，用于分页
     */
    private int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs once the host activity exists, so getActivity() used in setupData is normally
        // non-null.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setupView() {
        if (getArguments() != null) {
            // newInstance always sets this argument. Without it detailType stays null, and the
            // switch in setupData throws NullPointerException.
            detailType = (AccountDetailType) (getArguments().getSerializable(ACCOUNT_DETAIL_TYPE));
        }
        rvAccountDetail.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
    }

    @Override
    public void setupData() {
        // Resetting to 1 makes the first response replace the adapter's data instead of appending
        // to it.
        page = 1;
        switch (detailType) {
            case BALANCE_DETAIL:
                if (getActivity() != null) {
                    balanceListAdapter.addHeaderView(new AccountDetailHeaderView(getActivity()));
                }
                rvAccountDetail.setAdapter(balanceListAdapter);
                reqBalanceList(1);
                break;
            case WITHDRAW_RECORD:
                rvAccountDetail.setAdapter(withdrawListAdapter);
                reqWithdrawList(1);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the page field. The callbacks pass this request's page number to
     * loadMoreFail so it can be compared with the field's current value.
     */
    private void reqWithdrawList(int page) {
        earningReportApi.withdrawList(page).enqueue(new ServerCallback<List<WithdrawInfo>>() {
            @Override
            public void onResponse(boolean success, ServerResponse<List<WithdrawInfo>> serverResponse) {
                if (success) {
                    bindWithdrawListViewData(serverResponse.getData());
                } else {
                    // An unsuccessful server response is treated like a network failure.
                    loadMoreFail(withdrawListAdapter, page);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<List<WithdrawInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                loadMoreFail(withdrawListAdapter, page);
            }
        });
    }

    private void bindWithdrawListViewData(List<WithdrawInfo> data) {
        // Whether to replace or append is decided by the field at response time, not by the page
        // that was requested.
        if (page == 1) {
            withdrawListAdapter.setNewData(data);
        } else {
            withdrawListAdapter.addData(data);
        }
        withdrawListAdapter.loadMoreComplete();
        // The listener is replaced after every response and captures that response's list.
        // Example: page 1 returns 10 items, so at the end of the list page becomes 2 and page 2 is
        // requested. If page 2 returns 0 items, the next trigger calls loadMoreEnd.
        withdrawListAdapter.setOnLoadMoreListener(() -> rvAccountDetail.postDelayed(() -> {
            if (data.size() == 0) {
                withdrawListAdapter.loadMoreEnd();
            } else {
                // The pre-increment updates the field before the request, so the failure check in
                // loadMoreFail sees this.page equal to the requested page.
                reqWithdrawList(++page);
            }
        }, 1000), rvAccountDetail);
    }

    private void reqBalanceList(int page) {
        earningReportApi.balanceList(page).enqueue(new ServerCallback<List<BalanceInfo>>() {
            @Override
            public void onResponse(boolean success, ServerResponse<List<BalanceInfo>> serverResponse) {
                if (success) {
                    bindBalanceListViewData(serverResponse.getData());
                } else {
                    loadMoreFail(balanceListAdapter, page);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<List<BalanceInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                loadMoreFail(balanceListAdapter, page);
            }
        });
    }

    /**
     * A failed next page: the counter steps back to it and the footer offers a retry.
     */
    private void loadMoreFail(BaseQuickAdapter adapter, int page) {
        // Example: a failed page 3 while the field is 3 sets the field to 2 and shows the retry
        // footer, and the retry then requests ++page = 3 again. A failure for page 1, or for a
        // page the field has already moved past, changes nothing.
        if (page > 1 && this.page == page) {
            this.page--;
            adapter.loadMoreFail();
        }
    }

    private void bindBalanceListViewData(List<BalanceInfo> data) {
        // Same replace-or-append rule and same delayed load-more chain as the withdrawal list, but
        // for balance entries.
        if (page == 1) {
            balanceListAdapter.setNewData(data);
        } else {
            balanceListAdapter.addData(data);
        }
        balanceListAdapter.loadMoreComplete();
        balanceListAdapter.setOnLoadMoreListener(() -> rvAccountDetail.postDelayed(() -> {
            if (data.size() == 0) {
                balanceListAdapter.loadMoreEnd();
            } else {
                reqBalanceList(++page);
            }
        }, 1000), rvAccountDetail);

    }

    @Override
    public void setupListener() {

    }

    @Override
    public void init() {
        MethodTemplate.super.init();
    }
}
