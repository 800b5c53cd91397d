/*
 * Connects EarningDetailFragment to its layout. The constructor resolves nine views into the
 * fragment's fields and attaches debounced click listeners to nine views, each forwarding to one
 * of the fragment's handlers. Four views are both a field and a click target, five are only
 * fields, and five only receive a listener. Each listener view is kept here so unbind can detach
 * it, and unbind may run only once: it clears the fragment's fields and releases the reference to
 * the fragment.
 */
package com.by.yuquan.app.myselft.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class EarningDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as a sign that it has already
     * run.
     */
    private EarningDetailFragment target;

    /**
     * These nine fields keep every view that received a listener, because five of those views have
     * no field in the fragment through which unbind could reach them.
     */
    private View tvBalanceDetailView;

    private View tvWithdrawAmountView;

    private View tvSelfHistoryPosterView;

    private View tvTeamHistoryPosterView;

    private View tvSelectOrderTypeView;

    private View tvPaymentNumQuestionView;

    private View tvForecastEarningQuestionView;

    private View tvTeamPaymentNumQuestionView;

    private View tvTeamForecastEarningQuestionView;

    @UiThread
    public EarningDetailFragment_ViewBinding(final EarningDetailFragment target, View source) {
        this.target = target;

        View view;
        // The five numeric displays need only a lookup and a TextView type check; a missing id or
        // a different view type throws during construction, naming the field in the message.
        target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
        target.tvPaymentNum = Utils.findRequiredViewAsType(source, R.id.tv_payment_num, "field 'tvPaymentNum'", TextView.class);
        target.tvForecastEarning = Utils.findRequiredViewAsType(source, R.id.tv_forecast_earning, "field 'tvForecastEarning'", TextView.class);
        target.tvTeamPaymentNum = Utils.findRequiredViewAsType(source, R.id.tv_team_payment_num, "field 'tvTeamPaymentNum'", TextView.class);
        target.tvTeamForecastEarning = Utils.findRequiredViewAsType(source, R.id.tv_team_forecast_earning, "field 'tvTeamForecastEarning'", TextView.class);
        // The four link views all go to onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_balance_detail, "field 'tvBalanceDetail' and method 'onClick'");
        // castView reuses the view found on the line above, so the fragment field and the listener
        // refer to the same instance.
        target.tvBalanceDetail = Utils.castView(view, R.id.tv_balance_detail, "field 'tvBalanceDetail'", TextView.class);
        tvBalanceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount' and method 'onClick'");
        target.tvWithdrawAmount = Utils.castView(view, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
        tvWithdrawAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id tv_self_history_poster binds to the field tvSelfHistory, not to a field named
        // after the id.
        view = Utils.findRequiredView(source, R.id.tv_self_history_poster, "field 'tvSelfHistory' and method 'onClick'");
        target.tvSelfHistory = Utils.castView(view, R.id.tv_self_history_poster, "field 'tvSelfHistory'", TextView.class);
        tvSelfHistoryPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_team_history_poster, "field 'tvTeamHistoryPoster' and method 'onClick'");
        target.tvTeamHistoryPoster = Utils.castView(view, R.id.tv_team_history_poster, "field 'tvTeamHistoryPoster'", TextView.class);
        tvTeamHistoryPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The order-type selector has no field in the fragment; the clicked view is passed on
        // because selectOrderType anchors its popup to it.
        view = Utils.findRequiredView(source, R.id.tv_select_order_type, "method 'selectOrderType'");
        tvSelectOrderTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOrderType(p0);
            }
        });
        // All four question icons share showQuestion, which tells them apart by view id, so each
        // id bound here must also be a case in that method's switch for a dialog to appear.
        view = Utils.findRequiredView(source, R.id.tv_payment_num_question, "method 'showQuestion'");
        tvPaymentNumQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuestion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forecast_earning_question, "method 'showQuestion'");
        tvForecastEarningQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuestion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_team_payment_num_question, "method 'showQuestion'");
        tvTeamPaymentNumQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuestion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_team_forecast_earning_question, "method 'showQuestion'");
        tvTeamForecastEarningQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuestion(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EarningDetailFragment target = this.target;
        // Calling unbind a second time throws here rather than clearing state that is already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on the fragment's TextView fields stay null until a new binding is made.
        target.tvSettlement = null;
        target.tvPaymentNum = null;
        target.tvForecastEarning = null;
        target.tvTeamPaymentNum = null;
        target.tvTeamForecastEarning = null;
        target.tvBalanceDetail = null;
        target.tvWithdrawAmount = null;
        target.tvSelfHistory = null;
        target.tvTeamHistoryPoster = null;

        // Clearing the listeners releases the anonymous listener objects, each of which captures
        // the fragment.
        tvBalanceDetailView.setOnClickListener(null);
        tvBalanceDetailView = null;
        tvWithdrawAmountView.setOnClickListener(null);
        tvWithdrawAmountView = null;
        tvSelfHistoryPosterView.setOnClickListener(null);
        tvSelfHistoryPosterView = null;
        tvTeamHistoryPosterView.setOnClickListener(null);
        tvTeamHistoryPosterView = null;
        tvSelectOrderTypeView.setOnClickListener(null);
        tvSelectOrderTypeView = null;
        tvPaymentNumQuestionView.setOnClickListener(null);
        tvPaymentNumQuestionView = null;
        tvForecastEarningQuestionView.setOnClickListener(null);
        tvForecastEarningQuestionView = null;
        tvTeamPaymentNumQuestionView.setOnClickListener(null);
        tvTeamPaymentNumQuestionView = null;
        tvTeamForecastEarningQuestionView.setOnClickListener(null);
        tvTeamForecastEarningQuestionView = null;
    }
}
