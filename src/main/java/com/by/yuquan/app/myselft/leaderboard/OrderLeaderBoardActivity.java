/*
 * Shows the order leaderboard with two header tabs, personal and team, above a content area that
 * holds a LeaderBoardFragment. Tapping a tab restyles both tabs and replaces the fragment with a
 * new one of the matching type; team is shown first. An OrderLeaderBoardTitleView of time ranges
 * and the fragment's pager are linked both ways: picking a range moves the pager, and swiping the
 * pager updates the range highlight.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.view.OrderLeaderBoardTitleView;

import java.util.HashSet;
import java.util.Set;

public class OrderLeaderBoardActivity extends BaseActivity implements MethodTemplate{

    private static final String TAG = OrderLeaderBoardActivity.class.getSimpleName();

    @BindView(R.id.tv_self_leader_board)
    TextView tvSelfLeaderBoard;
    @BindView(R.id.tv_team_leader_board)
    TextView tvTeamLeaderBoard;
    @BindView(R.id.leader_board_title)
    OrderLeaderBoardTitleView orderLeaderBoardTitleView;

    /**
     * Points at the fragment last committed to fl_content. Listeners read it when an event
     * happens.
     */
    private LeaderBoardFragment currentShowFragment;

    /**
     * Holds both header tabs, filled in setupView. The iteration order is not fixed, so styling is
     * chosen per id.
     */
    private Set<TextView> titles = new HashSet<>();

    public static void navigation(Context context) {
        Intent intent = new Intent(context, OrderLeaderBoardActivity.class);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_leaderborad);
        // Must follow setContentView so that the bound views exist before init() uses them.
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void setupView() {
        setTitleName("出单排行榜");
        titles.add(tvSelfLeaderBoard);
        titles.add(tvTeamLeaderBoard);
    }

    @Override
    public void setupData() {
        // Team ranking is the initial tab.
        currentShowFragment = LeaderBoardFragment.newInstance(LeaderBoardFragment.TEAM_TYPE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentShowFragment).commit();
    }

    @Override
    public void setupListener() {
        // The lambda reads currentShowFragment when a date title is clicked, so it keeps following
        // later fragment swaps without being set again.
        orderLeaderBoardTitleView.setDateTitleClickListener(type -> currentShowFragment.setCurrentPage(type.getIndex()));
        // This listener goes only on the first fragment. onTitleClick attaches it again to each
        // replacement.
        currentShowFragment.setOnPageSelectedListener(index -> orderLeaderBoardTitleView.setTitleStatusByIndex(index));
    }

    @OnClick({R.id.tv_self_leader_board, R.id.tv_team_leader_board})
    public void onTitleClick(View view) {
        // Both tabs are cleared first, so only the clicked one ends up highlighted.
        clearTitleStatus();
        setTitleStatus(view.getId());
        // 切换fragment
        switch (view.getId()) {
            case R.id.tv_self_leader_board:
                currentShowFragment = LeaderBoardFragment.newInstance(LeaderBoardFragment.SELF_TYPE);
                break;
            case R.id.tv_team_leader_board:
                currentShowFragment = LeaderBoardFragment.newInstance(LeaderBoardFragment.TEAM_TYPE);
                break;
            // Any other id keeps the current fragment, which is then committed again.
            default:
                break;
        }
        // A fresh fragment's pager starts at its first page, and the time-range title view is
        // restored before the new fragment is linked to it.
        orderLeaderBoardTitleView.restoreTitleStatus();
        currentShowFragment.setOnPageSelectedListener(index -> orderLeaderBoardTitleView.setTitleStatusByIndex(index));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentShowFragment).commit();
    }

    /**
     * 清楚头标题的样式
     */
    private void clearTitleStatus() {
        // Every tab gets grey text and its normal icon, chosen by its id.
        for (TextView title : titles) {
            title.setTextColor(Color.parseColor("#CDCDCD"));
            switch (title.getId()) {
                case R.id.tv_self_leader_board:
                    title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_person_normal), null, null, null);
                    break;
                case R.id.tv_team_leader_board:
                    title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_team_normal), null, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置头标题选中样式
     * @param id id
     */
    private void setTitleStatus(int id) {
        for (TextView title : titles) {
            if (title.getId() == id) {
                title.setTextColor(Color.WHITE);
                // Only the matching tab changes. It gets white text and its selected icon: person
                // for the self tab, team otherwise.
                title.setCompoundDrawablesWithIntrinsicBounds(title.getId() == R.id.tv_self_leader_board ?
                        getResources().getDrawable(R.mipmap.ic_person_select) :
                        getResources().getDrawable(R.mipmap.ic_team_select), null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
