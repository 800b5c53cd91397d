/*
 * Shows an earnings report for one period that is fixed when the fragment is created. newInstance
 * stores the EarningDateType in the arguments, setupData reads it back and requests the report for
 * all order types, and the callback writes order counts, forecast income and settlement into the
 * bound TextViews. A popup lets the user request the report again for a single order type,
 * question icons open an explanatory dialog whose text depends on the period, and the remaining
 * links open balance, withdrawal or history screens. The last successful report and the period are
 * kept in fields that these handlers share, and the question dialog will not open until a report
 * has arrived.
 */
package com.by.yuquan.app.myselft.earning;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.common.MethodTemplate;
import com.by.yuquan.app.myselft.earning.detail.AccountDetailActivity;
import com.by.yuquan.app.myselft.profit.MyDailyMonthlyActivity;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.UserEarningReportApi;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.UserEarningReport;
import com.mrgao.luckly_popupwindow.LucklyPopopWindow;

import java.text.DecimalFormat;

/**
 * <pre>
 *
 *     desc   : 收益详情页
 * </pre>
 */
public class EarningDetailFragment extends Fragment implements MethodTemplate {
	private static final String TAG = "EarningDetailFragment";
	/**
	 * Argument key under which newInstance stores the period and from which setupData reads it.
	 */
	private static final String EARNING_TYPE = "earning_type";
	private final UserEarningReportApi earningReportApi = ApiUtil
			.getApi(UserEarningReportApi.class);
	private Unbinder unbinder;
	private View rootView;
	@BindView(R.id.tv_settlement)
	TextView tvSettlement;
	@BindView(R.id.tv_payment_num)
	TextView tvPaymentNum;
	@BindView(R.id.tv_forecast_earning)
	TextView tvForecastEarning;
	@BindView(R.id.tv_team_payment_num)
	TextView tvTeamPaymentNum;
	@BindView(R.id.tv_team_forecast_earning)
	TextView tvTeamForecastEarning;
	@BindView(R.id.tv_balance_detail)
	TextView tvBalanceDetail;
	@BindView(R.id.tv_withdraw_amount)
	TextView tvWithdrawAmount;
	@BindView(R.id.tv_self_history_poster)
	TextView tvSelfHistory;
	@BindView(R.id.tv_team_history_poster)
	TextView tvTeamHistoryPoster;

	/**
	 * These are the popup labels, and the chosen position is used as an index into
	 * OrderType.values(), so this array's order must match OrderType's declaration order.
	 */
	private final String[] orderTypes = new String[]{"全部", "淘宝", "京东",
			"拼多多", "苏宁"};
	private AlertDialog.Builder questionDialogBuilder;
	private AlertDialog questionDialog;
	private EarningDateType earningType;
	/**
	 * Holds the most recent successful report; it stays null until the first response is bound,
	 * and showQuestion uses that as its ready check.
	 */
	private UserEarningReport userEarningReport;
	private LucklyPopopWindow lucklyPopopWindow;

	/**
	 * The period travels in the argument Bundle, so it is still there when the system re-creates
	 * the fragment; enums serialise by constant name.
	 */
	public static EarningDetailFragment newInstance(EarningDateType earningType) {
		Bundle args = new Bundle();
		args.putSerializable(EARNING_TYPE, earningType);
		EarningDetailFragment fragment = new EarningDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and its bindings are created once per fragment instance; a later onCreateView
		// returns the same rootView, so ButterKnife does not bind twice.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_earning_detail, container, false);
			unbinder = ButterKnife.bind(this, rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 数据
		this.init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding in onDestroy rather than onDestroyView matches the single bind above, because
		// the cached rootView and its bindings outlive a view teardown.
		if (unbinder != null){
		    unbinder.unbind();
        }
	}

	@Override
	public void init() {
		// Delegates to the interface's default init; this class supplies setupData and leaves
		// setupView and setupListener empty.
		MethodTemplate.super.init();
	}

	@Override
	public void setupData() {
		if (getArguments() != null) {
			earningType = (EarningDateType) getArguments().getSerializable(
					EARNING_TYPE);
		}

		// Without a period no request can be built, so a toast is shown and the host activity is
		// closed; the return also leaves the history labels unset.
		if (earningType == null) {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "数据发生错误，请稍后重试~", Toast.LENGTH_SHORT).show();
				getActivity().finish();
			}
			return;
		}

		// The first load always uses OrderType.ALL; selectOrderType later sends the request again
		// with a narrower type.
		reqEarning(earningType.getType(), OrderType.ALL.getType());

		// The period unit fills the label template, so CURRENT_MONTH_EARNING and
		// LAST_MONTH_EARNING insert the month unit and both day constants insert the day unit.
		tvSelfHistory.setText(getString(R.string.self_history_poster,
				earningType.getTimeType()));
		tvTeamHistoryPoster.setText(getString(R.string.team_history_poster,
				earningType.getTimeType()));
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setupListener() {
	}

	/**
	 * Each call starts a separate request, and if two are in flight the response that arrives last
	 * is shown, because bindViewData overwrites every value.
	 */
	private void reqEarning(String type, String orderType) {
		// The report is bound only on success, and only while the fragment is still attached. A
		// failed call leaves the views as they were.
		earningReportApi.earning(type, orderType).enqueue(
				new ServerCallback<UserEarningReport>(getActivity()) {
					@Override
					public void onResponse(boolean success,
										   ServerResponse<UserEarningReport> response) {
						if (success && isAdded()) {
							bindViewData(response.getData());
						}
					}
				});
	}

	private void bindViewData(UserEarningReport userEarningReport) {
		// The report is stored before the views are filled, so showQuestion works as soon as a
		// report has arrived.
		this.userEarningReport = userEarningReport;
		tvPaymentNum.setText(String.valueOf(userEarningReport.getSelf()
				.getSelfOrderNum()));
		// The pattern 0.## drops trailing zeros and keeps at most two decimals: 12.50 shows as
		// 12.5, 3.0 as 3 and 1.234 as 1.23.
		DecimalFormat decimalFormat = new DecimalFormat("0.##");
		tvForecastEarning.setText(decimalFormat.format(userEarningReport
				.getSelf().getSelfIncome()));
		tvTeamPaymentNum.setText(String.valueOf(userEarningReport.getTeam()
				.getTeamOrderNum()));
		tvTeamForecastEarning.setText(decimalFormat.format(userEarningReport
				.getTeam().getTeamIncome()));

		// The settlement value comes from the report's total section rather than the self or team
		// section, and it is inserted into a formatted string resource.
		tvSettlement.setText(getString(
				R.string.earning_settlement,
				decimalFormat.format(userEarningReport.getTotal()
						.getSettlementIncome())));
	}

	@OnClick(R.id.tv_select_order_type)
	public void selectOrderType(View v) {
		if (getActivity() != null) {
			// A new popup is built on every tap and replaces the previous reference.
			lucklyPopopWindow = new LucklyPopopWindow(getActivity());
			lucklyPopopWindow.setData(orderTypes);
			lucklyPopopWindow.setWidth(280);
			lucklyPopopWindow.getContentView().setPaddingRelative(0, 10, 0, 0);
			lucklyPopopWindow.addItemDecoration(1, Color.GRAY, 1);
			lucklyPopopWindow.setOnItemClickListener(position -> {
				// The period fixed at creation is reused, so only the order-type filter changes.
				reqEarning(earningType.getType(), OrderType.values()[position].getType());
				lucklyPopopWindow.dismiss();
			});
			lucklyPopopWindow.showAtLocation(rootView, v);
		}
	}

	@OnClick({R.id.tv_payment_num_question,
			R.id.tv_forecast_earning_question,
			R.id.tv_team_forecast_earning_question,
			R.id.tv_team_payment_num_question})
	public void showQuestion(View v) {
		// Building the text needs both values, so before the first successful response the user
		// gets a toast instead of a dialog.
		if (userEarningReport == null || earningType == null) {
			Toast.makeText(getActivity(), "数据出错", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each question icon picks its own title and string template, and every template is filled
		// with the period's short name.
		switch (v.getId()) {
			// 付款笔数
			case R.id.tv_payment_num_question:
				showQuestionDialog("付款笔数",
						getString(R.string.payment_question,
								earningType.getShortName()));
				break;
			// 预估收益
			case R.id.tv_forecast_earning_question:
				showQuestionDialog("预估收益",
						getString(R.string.forecast_earning_question,
								earningType.getShortName()));
				break;
			// 团队付款笔数
			case R.id.tv_team_payment_num_question:
				showQuestionDialog("团队付款笔数",
						getString(R.string.team_payment_question,
								earningType.getShortName()));
				break;
			// 团队预估收益
			case R.id.tv_team_forecast_earning_question:
				showQuestionDialog("团队预估收益",
						getString(R.string.team_forecast_earning_question,
								earningType.getShortName()));
				break;
		}
	}

	private void showQuestionDialog(String title, String content) {
		if (getActivity() != null) {
			// One builder is kept and reused, and each call overwrites its title, message and
			// button before show() creates a new dialog.
			if (questionDialogBuilder == null) {
				questionDialogBuilder = new AlertDialog.Builder(getActivity());
			}
			questionDialogBuilder.setTitle(title);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
			SpannableString spannableString = new SpannableString(content);
			// The span runs from index 0 to the content's length, so the whole message is drawn
			// gray; empty content gives a zero-length span.
			spannableString.setSpan(colorSpan, 0, content.length(),
					spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			questionDialogBuilder.setMessage(spannableString);
			questionDialogBuilder.setPositiveButton("知道了",
					(dialog, which) -> {
						if (questionDialog != null && !questionDialog.isShowing()) {
							questionDialog.dismiss();
						}
					});
			// show() both creates and displays the dialog, and the returned instance replaces any
			// earlier one in questionDialog.
			questionDialog = questionDialogBuilder.show();
		}
	}
	@OnClick({R.id.tv_balance_detail, R.id.tv_withdraw_amount,
			R.id.tv_self_history_poster, R.id.tv_team_history_poster})
	public void onClick(View v) {
		// The balance and withdrawal links open the same activity on different pages, and the
		// history links pass self or team plus a tab index from getPageIndex.
		switch (v.getId()) {
			// 余额详情
			case R.id.tv_balance_detail:
				AccountDetailActivity.navigation(getActivity(), AccountDetailActivity.BALANCE_PAGE);
				break;
			// 提现额度
			case R.id.tv_withdraw_amount:
				AccountDetailActivity.navigation(getActivity(), AccountDetailActivity.WITHDRAW_LIST);
				break;
			// 个人历史跑款
			case R.id.tv_self_history_poster:
				MyDailyMonthlyActivity.navigation(getContext(), "self",
						getPageIndex());
				break;
			// 团队历史跑款
			case R.id.tv_team_history_poster:
				MyDailyMonthlyActivity.navigation(getContext(), "team",
						getPageIndex());
				break;
		}
	}

	/**
	 * Day periods map to index 0 and month periods to 1, so LAST_MONTH_EARNING gives 1; none of
	 * the four current constants reaches the default branch.
	 */
	private int getPageIndex() {
		switch (earningType) {
			case TODAY_EARNING:
			case YESTERDAY_EARNING:
				return 0;
			case CURRENT_MONTH_EARNING:
			case LAST_MONTH_EARNING:
				return 1;
			default:
				return 0;
		}
	}
}
