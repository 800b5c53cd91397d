/*
 * Builds a team-fans list screen that pages through server results and switches between filters
 * and a keyword search. setupView wires a header view and adapter into the RecyclerView, setupData
 * requests page 1, and setupListener maps header filter and search events to new requests. Every
 * successful reqTeamFans response goes to bindViewData, which refreshes the header and replaces or
 * appends list rows. The fields type, page and searchKey are the shared request state that the
 * header listeners reset and load-more reads back.
 */
package com.by.yuquan.app.myselft.newfans;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.myselft.newfans.adapter.TeamFansAdapter;
import com.by.yuquan.app.view.TeamFansHeaderView;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.TeamFansApi;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.TeamFans;

import java.util.List;

/**
 * 团队粉丝
 */
public class TeamFansActivity extends BaseActivity {

    private static final String TAG = "TeamFansActivity";

    @BindView(R.id.rv_team_fans)
    RecyclerView rvTeamFans;

    /**
     * One API instance and one adapter live for the whole activity; every filter, search and page
     * request reuses them.
     */
    private final TeamFansApi teamFansApi = ApiUtil.getApi(TeamFansApi.class);
    private final TeamFansAdapter teamFansAdapter = new TeamFansAdapter();
    /**
     * Assigned in setupView and used without a null check in setupListener, so it must exist
     * before listeners are attached.
     */
    private TeamFansHeaderView teamFansHeaderView;

    /**
     * Filter code sent to the server. It starts at 2, matching the adapter type set in setupView
     * and the SUBORDINATE_FANS branch below.
     */
    private int type = 2;
    /**
     * 1-based page number; bindViewData treats page 1 as "replace the list" and any higher page as
     * "append".
     */
    private int page = 1;
    /**
     * Kept so that load-more requests repeat the last search; filter changes reset it to empty.
     */
    private String searchKey = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fans);
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: setupListener dereferences teamFansHeaderView, which setupView creates, so
     * swapping the calls would throw a NullPointerException.
     */
    private void init() {
        setupView();
        setupData();
        setupListener();
    }

    private void setupView() {
        setTitleName("团队粉丝");
        teamFansHeaderView = new TeamFansHeaderView(this);
        teamFansAdapter.setType(2);
        rvTeamFans.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rvTeamFans.setAdapter(teamFansAdapter);
        teamFansAdapter.addHeaderView(teamFansHeaderView);
        teamFansAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<TeamFans.InfoBean> teamFansInfo = adapter.getData();
            // Positions at or past the data size are ignored, so a click outside the loaded rows
            // opens nothing.
            if (position < teamFansInfo.size()) {
                TeamFansPersonInfoActivity.startActivity(this, teamFansInfo.get(position).getUid());
            }
        });
    }

    private void setupData() {
        // The first load uses the initial type 2, page 1 and no search key.
        reqTeamFans(type, page, "");
    }

    private void bindViewData(TeamFans teamFans) {

        // The header receives every response, later pages included, so it always shows the most
        // recent server data.
        if (teamFansHeaderView != null) {
            teamFansHeaderView.setTeamFans(teamFans);
        }

        // Filter and search handlers set page back to 1 before requesting, which is why their
        // results replace the list rather than extend it.
        if (page == 1) {
            teamFansAdapter.setNewData(teamFans.getInfo());
        } else {
            teamFansAdapter.addData(teamFans.getInfo());
        }
        teamFansAdapter.loadMoreComplete();
        // The listener is registered again after each response, and the lambda captures that
        // response. After a 1000 ms delay, an empty page ends loading; otherwise page goes up and
        // the next page is requested with the current type and searchKey. For example, page 1 with
        // items leads to a page 2 request; if page 2 comes back empty, the next scroll calls
        // loadMoreEnd.
        teamFansAdapter.setOnLoadMoreListener(() -> rvTeamFans.postDelayed(() -> {
            if (teamFans.getInfo().size() == 0) {
                teamFansAdapter.loadMoreEnd();
            } else {
                page++;
                reqTeamFans(type, page, searchKey);
            }
        }, 1000), rvTeamFans);
    }

    private void setupListener() {
        // The lambda parameter type shadows the field, so the field is written as this.type. Each
        // branch clears searchKey, resets page to 1 and sets a server code and adapter type:
        // SUBORDINATE_FANS sends 2 with adapter 2, SUBORDINATE_OPERATOR sends 7 with adapter 7,
        // and the other four send 1, 5, 4, 3 and 6 with adapter 1.
        teamFansHeaderView.setOnTeamFansChangeListener(type -> {
            searchKey = "";
            switch (type) {
                case SUBORDINATE_FANS:
                    this.type = 2;
                    page = 1;
                    teamFansAdapter.setType(2);
                    reqTeamFans(this.type, page, "");
                    break;
                case ALL_FANS:
                    this.type = 1;
                    page = 1;
                    teamFansAdapter.setType(1);
                    reqTeamFans(this.type, page, "");
                    break;
                case TODAY_ADDED:
                    this.type = 5;
                    page = 1;
                    teamFansAdapter.setType(1);
                    reqTeamFans(this.type, page, "");
                    break;
                case YESTERDAY_ADDED:
                    this.type = 4;
                    page = 1;
                    teamFansAdapter.setType(1);
                    reqTeamFans(this.type, page, "");
                    break;
                case NEXT_FANS:
                    this.type = 3;
                    page = 1;
                    teamFansAdapter.setType(1);
                    reqTeamFans(this.type, page, "");
                    break;
                case NEXT_FANS_LATER:
                    this.type = 6;
                    page = 1;
                    teamFansAdapter.setType(1);
                    reqTeamFans(this.type, page, "");
                    break;
                case SUBORDINATE_OPERATOR:
                    this.type = 7;
                    page = 1;
                    teamFansAdapter.setType(7);
                    reqTeamFans(this.type, page, "");
                    break;
            }
        });
        // A search always switches to server code 1 and adapter type 1. The parameter shadows the
        // field, so it is copied into this.searchKey for later pages.
        teamFansHeaderView.setOnSearchListener(searchKey -> {
            page = 1;
            this.type = 1;
            teamFansAdapter.setType(1);
            this.searchKey = searchKey;
            reqTeamFans(1, page, searchKey);
        });
    }

    /**
     * 获取团队粉丝
     *
     * @param type      筛选项
     * @param page      页码
     * @param searchKey 搜索条件
     */
    private void reqTeamFans(int type, int page, String searchKey) {
        // On success the payload goes to bindViewData. An unsuccessful response changes nothing
        // here, so the list keeps its previous contents.
        teamFansApi.teamFans(type, page, searchKey).enqueue(new ServerCallback<TeamFans>(this) {
            @Override
            public void onResponse(boolean success, ServerResponse<TeamFans> response) {
                if (success) {
                    bindViewData(response.getData());
                }
            }

        });
    }

    @Override
    public void onClick(View v) {

    }

}
