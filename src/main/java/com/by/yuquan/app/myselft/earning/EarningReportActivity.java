/*
 * Shows the signed-in user's earnings summary: account balance, total revenue, amount withdrawn
 * and unsettled amount. It also has a tabbed pager with one EarningDetailFragment per
 * EarningDateType. Entry goes through startActivity, which sends signed-out users to login
 * instead. onCreate binds the views and then runs init, where setupView builds the fragments and
 * their adapter before setupData attaches that adapter and requests the summary. When the response
 * succeeds, bindViewData writes the four totals with the amount part emphasized. The "明细" button
 * opens the profit record screen and the withdraw button opens the cash-out screen.
 */
package com.by.yuquan.app.myselft.earning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.profit.ProfitRecordActivity;
import com.by.yuquan.app.utils.AppUtil;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.UserEarningReportApi;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.UserEarningReport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益报表
 */
public class EarningReportActivity extends BaseActivity implements MethodTemplate {
    private static final String TAG = EarningReportActivity.class.getSimpleName();
    //右边按钮
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    //账户余额
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    //总收益
    @BindView(R.id.tv_total_revenue)
    TextView tvTotalRevenue;
    //已提现金额
    @BindView(R.id.tv_have_withdrawal)
    TextView tvHaveWithdrawal;
    //未结算金额
    @BindView(R.id.tv_out_balance)
    TextView tvOutBalance;
    @BindView(R.id.tb_earning)
    TabLayout tbEarning;
    @BindView(R.id.vp_earning)
    ViewPager vpEarning;
    /**
     * Holds one fragment per EarningDateType, in the enum's declaration order, so tab position i
     * shows values()[i]; the pager adapter reads this same list.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private EarningDetailFragmentAdapter detailFragmentAdapter;

    private final UserEarningReportApi earningReportApi = ApiUtil.getApi(UserEarningReportApi.class);

    /**
     * Opens the login screen when AppUtil.checkIsLogin() is false, so this screen is only started
     * for a signed-in user.
     */
    public static void startActivity(Context context) {
        //验证是不是已经登录
        if (!AppUtil.checkIsLogin()) {
            Intent loginIntent = new Intent(context, LoginSelectActivity.class);
            context.startActivity(loginIntent);
        } else {
            Intent intentZiXun = new Intent(context, EarningReportActivity.class);
            context.startActivity(intentZiXun);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_report);
        // Binding has to happen before init, because setupView writes to rightText and
        // rightTextLayout, which stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        // Runs the interface's default init. setupView must run before setupData here, because
        // setupData hands the pager the adapter that setupView creates.
        MethodTemplate.super.init();
    }

    @Override
    public void setupView() {
        setTitleName("收益报表");
        rightText.setText("明细");
        rightText.setTextColor(Color.parseColor("#FF666666"));
        rightTextLayout.setVisibility(View.VISIBLE);
        EarningDateType[] values = EarningDateType.values();
        for (int i = 0; i < values.length; i++) {
            fragments.add(EarningDetailFragment.newInstance(values[i]));
        }
        detailFragmentAdapter = new EarningDetailFragmentAdapter(getSupportFragmentManager(), fragments);
    }

    @Override
    public void setupData() {
        // The adapter is set before setupWithViewPager, because the TabLayout builds its tabs from
        // the adapter that the pager holds at that moment.
        vpEarning.setAdapter(detailFragmentAdapter);
        tbEarning.setupWithViewPager(vpEarning);
        reqEarningInfo();
    }

    @Override
    public void setupListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 填充VIEW
     *
     * @param earningReport 收益报表数据
     */
    private void bindViewData(UserEarningReport earningReport) {
        // The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints
        // "12.5", 3.0 prints "3" and 1.234 prints "1.23".
        DecimalFormat df = new DecimalFormat("0.##");
        String tempStr = getString(R.string.account_balance, df.format(earningReport.getTotal().getCredit3()));
        // Characters 0 to 6 keep the normal style and everything from index 7 to the end is
        // emphasized, which marks the amount when the label before it is seven characters long. A
        // formatted string shorter than seven characters makes setSpan throw.
        tvBalance.setText(boldWhiteSpannable(tempStr, 7, tempStr.length()));

        tempStr = getString(R.string.total_revenue, df.format(earningReport.getTotal().getTotal_price()));
        tvTotalRevenue.setText(boldWhiteSpannable(tempStr, 7, tempStr.length()));

        tempStr = getString(R.string.have_withdrawal, df.format(earningReport.getTotal().getWithdraw()));
        tvHaveWithdrawal.setText(boldWhiteSpannable(tempStr, 7, tempStr.length()));

        tempStr = getString(R.string.out_balance, df.format(earningReport.getTotal().getUnliquidated()));
        tvOutBalance.setText(boldWhiteSpannable(tempStr, 7, tempStr.length()));

    }

    private void reqEarningInfo() {
        // Only the totals block of the response is read, so the date type and order type sent here
        // do not affect what this screen shows.
        earningReportApi.earning(EarningDateType.TODAY_EARNING.getType(), OrderType.ALL.getType()).enqueue(new ServerCallback<UserEarningReport>() {
            @Override
            public void onResponse(boolean success, ServerResponse<UserEarningReport> serverResponse) {
                // On failure nothing is written, and the four TextViews keep their layout text.
                if (success) {
                    bindViewData(serverResponse.getData());
                }
            }
        });
    }

    /**
     * Bold, white and 1.2x size all cover the same range. EXCLUSIVE_EXCLUSIVE means text inserted
     * at either edge of the range does not take on the style.
     */
    private Spannable boldWhiteSpannable(String text, int begin, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2F), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @OnClick(R.id.tv_go_withdraw)
    public void toWithdraw(View view) {
        startActivity(new Intent(this, ExtractCash_tx_Activity.class));
    }

    @OnClick(R.id.right_text_layout)
    public void toProfitRecord(View view) {
        startActivity(new Intent(this, ProfitRecordActivity.class));
    }
}
