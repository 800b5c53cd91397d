/*
 * Shows the income summary for one platform at a time. onCreate first fills the balance from the
 * stored USERINFO, then overlays any map passed as the data extra, then requests fresh figures for
 * the current orderType. Switching platform moves the marker and requests again, and each response
 * is applied on the main thread only while its platform is still selected. Other handlers open the
 * detail or withdrawal screens or show an explanation dialog.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收益：先显示个人页带来的 "data"（/user/total-income 的结果），再按所选平台
 * （淘宝 1 / 京东 2 / 拼多多 3）请求 MySelfService.getMyProfitInfo → /user/my-income。
 * "明细" 打开收益明细，"提现" 打开余额提现，问号说明各项的含义。
 */
public class ProfitMainActivity extends BaseActivity {

    /**
     * View fields bound by ButterKnife.bind in onCreate before any of them is used.
     */
    public LinearLayout right_text_layout;
    public TextView right_text;
    public TextView credit3;
    public TextView sum_price;
    public TextView withdraw;
    public TextView unliquidated;
    public TextView tb_sum_price;
    public TextView jd_sum_price;
    public TextView pdd_sum_price;
    public TextView last_month_Settlement;
    public TextView thismonth_settlement;
    public TextView last_month_payment;
    public TextView today_payment;
    public TextView today_payment_share;
    public TextView yesterday_payment;
    public TextView yesterday_share;
    public LinearLayout tb_checked;
    public LinearLayout jd_checked;
    public LinearLayout pdd_checked;

    /**
     * Service callbacks post here, so views change only on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 当前平台：1 淘宝，2 京东，3 拼多多 */
    private String orderType = "1";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("我的收益");
        right_text.setText("明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);

        // Order matters: the stored balance is a fallback that the passed data, and later the
        // server response, can overwrite.
        showBalanceFromUserInfo();
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof Map) {
            showData((Map) data);
        }
        showChecked();
        requestProfit();
    }

    private void showBalanceFromUserInfo() {
        try {
            // A missing or malformed USERINFO is swallowed and leaves credit3 as laid out.
            HashMap info = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "")), HashMap.class);
            if (info != null && info.get("credit3") != null) {
                credit3.setText(money(info.get("credit3")));
            }
        } catch (Exception e) {
        }
    }

    private void requestProfit() {
        // The platform is captured at request time so it can be compared when the response
        // arrives.
        final String type = orderType;
        MySelfService.getInstance(this).getMyProfitInfo(type, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                final Object data = map.get("data");
                handler.post(() -> {
                    // 切换平台后迟到的旧结果不再显示
                    if (type.equals(orderType) && data instanceof Map && !isFinishing()) {
                        // The isFinishing check also keeps a closing screen from being updated.
                        showData((Map) data);
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    /** 只更新返回里有的项 */
    private void showData(Map data) {
        set(credit3, data, "credit3");
        set(sum_price, data, "sum_price");
        set(withdraw, data, "withdraw");
        set(unliquidated, data, "unliquidated");
        set(tb_sum_price, data, "tb_sum_price");
        set(jd_sum_price, data, "jd_sum_price");
        set(pdd_sum_price, data, "pdd_sum_price");
        set(last_month_Settlement, data, "last_month_Settlement");
        set(thismonth_settlement, data, "thismonth_settlement", "this_month_settlement");
        set(last_month_payment, data, "last_month_payment");
        set(today_payment, data, "today_payment");
        set(today_payment_share, data, "today_payment_share");
        set(yesterday_payment, data, "yesterday_payment");
        set(yesterday_share, data, "yesterday_share");
    }

    /**
     * Tries the keys in order and uses the first non-null value. For example, with
     * thismonth_settlement absent and this_month_settlement 12.5 it shows ￥12.5. If every key is
     * null, the view keeps its text.
     */
    private static void set(TextView view, Map data, String... keys) {
        for (String key : keys) {
            Object value = data.get(key);
            if (value != null) {
                view.setText(money(value));
                return;
            }
        }
    }

    private static String money(Object value) {
        // No rounding or formatting: the value is appended as given, so 3.5 gives ￥3.5.
        return "￥" + value;
    }

    private void showChecked() {
        // INVISIBLE rather than GONE keeps each marker's space, so the row does not shift when
        // switching.
        tb_checked.setVisibility("1".equals(orderType) ? View.VISIBLE : View.INVISIBLE);
        jd_checked.setVisibility("2".equals(orderType) ? View.VISIBLE : View.INVISIBLE);
        pdd_checked.setVisibility("3".equals(orderType) ? View.VISIBLE : View.INVISIBLE);
    }

    public void onMingxiBtnClick() {
        startActivity(new Intent(this, ProfitRecordActivity.class));
    }

    public void onTixianClick() {
        startActivity(new Intent(this, ExtractCash_tx_Activity.class));
    }

    public void onTbJdPddClick(View view) {
        String type;
        // jd_layout maps to 2, pdd_layout to 3, and any other id to 1.
        switch (view.getId()) {
            case R.id.jd_layout:
                type = "2";
                break;
            case R.id.pdd_layout:
                type = "3";
                break;
            default:
                type = "1";
                break;
        }
        // Tapping the platform that is already selected does nothing, so no duplicate request is
        // sent.
        if (type.equals(orderType)) {
            return;
        }
        orderType = type;
        showChecked();
        requestProfit();
    }

    public void onRemindClick(View view) {
        String message;
        // remind1 to remind6 each have their own text; any other id gets the today and yesterday
        // explanation.
        switch (view.getId()) {
            case R.id.remind1:
                message = "账户余额：已结算到账、可以申请提现的金额。";
                break;
            case R.id.remind2:
                message = "累计收益：到目前为止所有已结算的收益之和。";
                break;
            case R.id.remind3:
                message = "已提现：已经申请提现的金额。";
                break;
            case R.id.remind4:
                message = "未结算：已付款但订单尚未确认收货的预估收益。";
                break;
            case R.id.remind5:
                message = "上月结算：上月确认收货的订单收益，每月结算到账户余额。";
                break;
            case R.id.remind6:
                message = "本月预估：本月付款订单的预估收益，确认收货后结算。";
                break;
            default:
                message = "今日/昨日预估：当天付款订单数和预估收益，以最终结算为准。";
                break;
        }
        // A null positive listener still closes the dialog when the button is tapped.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void onClick(View v) {

    }
}
