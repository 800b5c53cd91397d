/*
 * Shows one team member's profile, earnings figures and a paged, searchable list of that member's
 * own fans. The uid arrives in the intent and is read in setupData, and every request sends it.
 * Each successful myTeamUser response goes to bindViewData, which refreshes all profile text and
 * replaces or appends list rows depending on page. Searching from the keyboard or the search icon
 * resets page to 1, and load-more increments it, so page and searchKey are shared state between
 * the input handlers and the load-more callback.
 */
package com.by.yuquan.app.myselft.newfans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.myselft.newfans.adapter.TeamFansPersonInfoAdapter;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.TeamFansApi;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.TeamFansPersonInfo;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * 个人信息
 */
public class TeamFansPersonInfoActivity extends BaseActivity {

    /**
     * Intent extra key; despite its name it carries only the uid string.
     */
    public static final String TEAM_FANS_INFO = "teamFansInfo";

    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebarLayout;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.tv_subordinate_count)
    TextView tvSubordinateCount;
    @BindView(R.id.tv_user_order_count)
    TextView tvUserOrderCount;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_today_forecast)
    TextView tvTodayForecast;
    @BindView(R.id.tv_month_forecast)
    TextView tvMonthForecast;
    @BindView(R.id.tv_month_balance)
    TextView tvMonthBalance;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.rv_fans_next_fans)
    RecyclerView rvFansNextFans;

    private final TeamFansApi teamFansApi = ApiUtil.getApi(TeamFansApi.class);
    private final TeamFansPersonInfoAdapter adapter = new TeamFansPersonInfoAdapter();

    /**
     * 1-based page; page 1 means bindViewData replaces the list.
     */
    private int page = 1;
    /**
     * Set from the intent in setupData and sent with every request.
     */
    private String uid;
    /**
     * Remembered so that load-more pages keep the active search.
     */
    private String searchKey = "";


    /**
     * Also called from this activity's own item click, so opening a fan in the list stacks a new
     * instance for that fan's uid.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, TeamFansPersonInfoActivity.class);
        intent.putExtra(TEAM_FANS_INFO, uid);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_fans_person_info);
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * setupView runs first so the adapter and listeners exist before the first response arrives.
     */
    private void init() {
        setupView();
        setupData();
    }

    private void setupView() {
        setTitleName("个人信息");
        rvFansNextFans.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rvFansNextFans.setAdapter(adapter);

        etSearchKey.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard search action is handled; returning false for other actions leaves
            // their default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = view.getText().toString();
                page = 1;
                reqTeamFansPersonInfo(page, searchKey);
                return true;
            }
            return false;
        });

        // The lambda parameter adapter shadows the field, and its data is typed loosely, which is
        // why each item is cast to InfoBean before reading the uid.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < adapter.getData().size()) {
                startActivity(this, ((TeamFansPersonInfo.InfoBean) adapter.getData().get(position)).getUid());
            }
        });
    }

    private void setupData() {
        // uid must be read before the first request, because reqTeamFansPersonInfo sends the
        // field.
        uid = getIntent().getStringExtra(TEAM_FANS_INFO);
        reqTeamFansPersonInfo(page, "");
    }

    private void bindViewData(TeamFansPersonInfo data) {
        // Profile fields are rewritten on every page response, not just on page 1.
        TeamFansPersonInfo.UserInfoBean userInfoBean = data.getUser_info();
        Glide.with(this).load(userInfoBean.getAvatar()).into(ivUserAvatar);
        tvUserNickname.setText(userInfoBean.getNickname());
        // Width is chosen from the trimmed raw level name, while the displayed text has one fixed
        // level name shortened by replace.
        setUserLevelLayoutParams(userInfoBean.getLv().trim());
        tvUserLevel.setText(userInfoBean.getLv().replace("普通会员", "会员"));
        tvJoinTime.setText(getResources().getString(R.string.fans_join_time, userInfoBean.getCreated_at()));
        tvSubordinateCount.setText(getResources().getString(R.string.item_subordinate_count, data.getNum()));
        tvUserOrderCount.setText(getResources().getString(R.string.user_order_count, data.getOrder()));
        tvUserMobile.setText(getResources().getString(R.string.fans_mobile, userInfoBean.getMobile()));
        // An empty or null WeChat id shows a fixed placeholder text instead.
        tvWeChat.setText(getResources().getString(R.string.fans_we_chat, TextUtils.isEmpty(userInfoBean.getWx_number()) ? "用户未设置" :
                userInfoBean.getWx_number()));
        // Keeps up to two decimals and drops trailing zeros: 12.5 gives "12.5", 3.456 gives "3.46"
        // and 7.0 gives "7".
        DecimalFormat df = new DecimalFormat("0.##");

        String todayForecast = getResources().getString(R.string.fans_today_forecast, df.format(data.getToday_payment_share()));
        // Each formatted figure gets characters 4 to 6 restyled, so the template string must be at
        // least 7 characters long.
        tvTodayForecast.setText(getIndexSpan(todayForecast, 4, 7));

        String monthForecast = getResources().getString(R.string.fans_month_forecast, df.format(data.getThismonth_payment()));
        tvMonthForecast.setText(getIndexSpan(monthForecast, 4, 7));

        String monthBalance = getResources().getString(R.string.fans_month_balance, df.format(data.getLast_month_Settlement()));
        tvMonthBalance.setText(getIndexSpan(monthBalance, 4, 7));

        // Search handlers reset page to 1 before requesting, so their results replace the list.
        if (page == 1) {
            adapter.setNewData(data.getInfo());
        } else {
            adapter.addData(data.getInfo());
        }
        adapter.loadMoreComplete();
        // Re-registered after each response and captures that response. After 1000 ms, an empty
        // page ends loading; otherwise the next page is requested with the current searchKey.
        adapter.setOnLoadMoreListener(() -> rvFansNextFans.postDelayed(() -> {
            if (data.getInfo().size() == 0) {
                adapter.loadMoreEnd();
            } else {
                page++;
                reqTeamFansPersonInfo(page, searchKey);
            }
        }, 1000), rvFansNextFans);
    }


    /**
     * All three branches use the same background and differ only in width: the first name gets
     * qb_px_70, the next two names get qb_px_50, and any other value, empty included, gets
     * qb_px_35. For example, "运营商" takes the middle branch.
     */
    private void setUserLevelLayoutParams(String mLevelName) {
        if (Objects.equals("高级运营商", mLevelName)) {

            tvUserLevel.setBackground(getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams mLP = tvUserLevel.getLayoutParams();
            mLP.width = (int) getResources().getDimension(R.dimen.qb_px_70);
            tvUserLevel.setLayoutParams(mLP);

        } else if (Objects.equals("代理商", mLevelName) || Objects.equals("运营商", mLevelName)) {

            tvUserLevel.setBackground(getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams mLP = tvUserLevel.getLayoutParams();
            mLP.width = (int) getResources().getDimension(R.dimen.qb_px_50);
            tvUserLevel.setLayoutParams(mLP);
        } else {

            tvUserLevel.setBackground(getResources().getDrawable(R.drawable.bg_red_round_corner));
            ViewGroup.LayoutParams mLP = tvUserLevel.getLayoutParams();
            mLP.width = (int) getResources().getDimension(R.dimen.qb_px_35);
            tvUserLevel.setLayoutParams(mLP);
        }
    }

    /**
     * 团队粉丝个人信息
     *
     * @param page      页码
     * @param searchKey 搜索条件
     */
    private void reqTeamFansPersonInfo(int page, String searchKey) {
        // Failed responses are ignored, so the screen keeps whatever it last showed.
        teamFansApi.myTeamUser(uid, page, searchKey).enqueue(new ServerCallback<TeamFansPersonInfo>(this) {
            @Override
            public void onResponse(boolean success, ServerResponse<TeamFansPersonInfo> response) {
                if (success) {
                    bindViewData(response.getData());
                }
            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does the same as the keyboard search action: reads the text, resets to page 1 and requests.
     */
    @OnClick(R.id.iv_search_key)
    public void onSearchFansClick(View view) {
        searchKey = etSearchKey.getText().toString();
        page = 1;
        reqTeamFansPersonInfo(page, searchKey);
    }

    /**
     * 设置部分字体大小和颜色
     *
     * @param text  字符串
     * @param start 起始位置
     * @param end   结束位置
     */
    private Spannable getIndexSpan(String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#585858"));
        builder.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
