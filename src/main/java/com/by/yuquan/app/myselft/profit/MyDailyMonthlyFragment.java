/*
 * Shows income rows, each with overall income plus per-platform income and order counts, for day
 * or month reports. onViewCreated restores type and types from the arguments. It then calls
 * initView to set the month range bar and tip text, initHand to create the handler, and dealData
 * to build the list adapter and send the first request. requestData's success callback posts the
 * response's data list to the handler, which replaces the rows in place. The date field holds the
 * current query: the range buttons update it, while a date picked from a row is sent without being
 * stored.
 */
package com.by.yuquan.app.myselft.profit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 每日每月收益页面
 *
 */
public class MyDailyMonthlyFragment extends BaseFragment {
	@BindView(R.id.ll_scrollview_parent)
	LinearLayout llScrollviewParent;
	@BindView(R.id.tv_sy)
	TextView tvSy;
	@BindView(R.id.tv_3y)
	TextView tv3y;
	@BindView(R.id.tv_6y)
	TextView tv6y;
	@BindView(R.id.ll_select_month)
	LinearLayout llSelectMonth;
	@BindView(R.id.rv_recyclerview)
	RecyclerView rvRecyclerview;
	@BindView(R.id.tv_tips)
	TextView tvTips;

	/**
	 * The adapter and datas share one list instance, so the handler changes that list in place and
	 * notifies rather than replacing it.
	 */
	private CommonAdapter<HashMap> adapter;
	private List<HashMap> datas;

	private String type;//day:每日  month:每月
	private String types;// 报表类型：self为1，否则为2
	private String date;//查询的日期或月份区间

	/**
	 * Created in initHand on the thread running onViewCreated, so results posted from service
	 * callbacks are handled on that thread's looper.
	 */
	private Handler handler;

	/**
	 * Month-mode query values. Index 0 is the default and matches the first range button; indexes
	 * 1 and 2 also hide each row's date-picker icon.
	 */
	private String[] monthDate={"last_one","last_three","last_six"};

	/**
	 * type and types arrive through this constructor and are kept in the arguments, so a fragment
	 * that the system re-creates with the empty constructor reads them back in onViewCreated.
	 * Without arguments both stay null, and initView then takes the month branch.
	 */
	@SuppressLint("ValidFragment")
	public MyDailyMonthlyFragment(String type, String types) {
		this.type = type;
		this.types = types;
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("types", types);
		setArguments(args);
	}

	/**
	 * With this constructor, type and types stay null until onViewCreated reads them from the
	 * arguments.
	 */
	public MyDailyMonthlyFragment() {
	}

	/**
     * 启动创建view视图
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout parameters are not applied; the
        // bound views are used from onViewCreated on.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_dialymonthly, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

	@Override
	public void onResume() {
		super.onResume();
		//父布局获取焦点
		llScrollviewParent.setFocusable(true);
		llScrollviewParent.setFocusableInTouchMode(true);
	}

    /**
     * view视图创建成功后的初始化处理
     * @param view
     * @param savedInstanceState
     */
	@Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments overwrite the constructor's values. For a re-created fragment, the
        // arguments are the only source of these values.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            types = getArguments().getString("types");
        }
        // The order matters: initHand must come before dealData, because dealData ends with
        // requestData, whose result is posted to handler.
        initView();
        initHand();
        dealData();
    }

	private void initView() {
		// Anything other than "day", including null, is treated as month mode.
		if ("day".equals(type)){
			llSelectMonth.setVisibility(View.GONE);
			tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_day));
		}else {
			llSelectMonth.setVisibility(View.VISIBLE);
			tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_month));
		}
	}

    /**
     * 处理器初始化与返回参数处理
     */
    private void initHand() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 0 is handled, and a null obj leaves the rows unchanged.
                // String.valueOf of a non-null list is at least "[]", so an empty list passes the
                // check and clears the rows. An obj that is not a List throws ClassCastException,
                // which is caught, and the old rows stay.
                if (msg.what == 0) {
					try {
						List<HashMap> list = (List<HashMap>) msg.obj;
						if (list != null && !TextUtils.isEmpty(String.valueOf(list))) {
							datas.clear();
							datas.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
                }
                // Returning false also lets the Handler's own handleMessage run.
                return false;
            }
        });
	}

    private void dealData() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
		rvRecyclerview.setNestedScrollingEnabled(false);
		datas = new ArrayList<>();
		adapter = new CommonAdapter<HashMap>(getContext(), R.layout.item_my_dialy_monthly_new, datas) {
			@Override
			protected void convert(ViewHolder holder, HashMap s, int position) {
                holder.setText(R.id.tv_wdddsy, String.valueOf(s.get("date_title")));
                holder.setText(R.id.tv_ygsy_value, String.valueOf(s.get("all_income")));
                holder.setText(R.id.tv_tbddyg_value, String.valueOf(s.get("tb_income")));
                holder.setText(R.id.tv_tbddyg_count, String.valueOf(s.get("tb_num")));
                holder.setText(R.id.tv_jdddyg_value, String.valueOf(s.get("jd_income")));
                holder.setText(R.id.tv_jdddyg_count, String.valueOf(s.get("jd_num")));
                holder.setText(R.id.tv_pddddyg_value, String.valueOf(s.get("pd_income")));
                holder.setText(R.id.tv_pddddyg_count, String.valueOf(s.get("pd_num")));
				// This is reapplied on every rebind after a response. Month mode with last_three
				// or last_six hides the picker icon; day mode or last_one shows it.
				if("month".equals(type) && (monthDate[1].equals(date)||monthDate[2].equals(date))){
					holder.getView(R.id.iv_time).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
				}
				holder.getView(R.id.iv_time).setOnClickListener(view->{
					// Below API 24 the click does nothing.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						Calendar cal = Calendar.getInstance();

						final int[] mYear = {cal.get(Calendar.YEAR)};
						final int[] mMonth = {cal.get(Calendar.MONTH)};
						final int[] mDay = {cal.get(Calendar.DAY_OF_MONTH)};
						final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker datePicker, int year,
														  int monthOfYear, int dayOfMonth) {
										mYear[0] = year;
										// The picker reports months from 0, so a picked March
										// arrives as 2 and becomes 3 here. The initial mMonth
										// stays 0-based because the dialog expects that form.
										mMonth[0] = monthOfYear + 1;
										mDay[0] = dayOfMonth;

										// This local date shadows the field. The picked date is
										// requested, but the field, and the icon rule above, keep
										// the previous value.
										String date=getDateBySelect(type,year, mMonth[0],mDay[0]);
										requestData(type,date,types);
									}
								}, mYear[0], mMonth[0], mDay[0]);
						// Only the month list hides the day column. This must run before show() so
						// the hidden columns never appear.
						if (!"day".equals(type)) {
							hideDatePickerDay(datePickerDialog);
						}
						datePickerDialog.show();
					}
				});
			}
		};
        rvRecyclerview.setAdapter(adapter);
		// Sets the initial query: today's date in DateUtils' short pattern for day mode, otherwise
		// last_one.
		date="";
		if("day".equals(type)){
			date=DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
		}else{
			date=monthDate[0];
		}
		requestData(type,date,types);
	}

	/**
	 * Pads month and day to two digits. Month 3 and day 7 give "<year>-03-07" in day mode and
	 * "<year>-03" otherwise; values of 10 or more stay as they are.
	 */
	private String getDateBySelect(String type,int year,int month,int day){
		String strMonth=""+month;
		String strDay=""+day;
		if(month<10){
			strMonth="0"+strMonth;
		}
		if(day<10){
			strDay="0"+day;
		}
		if("day".equals(type)){
			return year+"-"+strMonth+"-"+strDay;
		}else{
			return year+"-"+strMonth;
		}
	}
	/**
	 * 设置日期隐藏
	 */
	private void hideDatePickerDay(DatePickerDialog dialog) {
		// Walks the spinner-style picker's internal views: its first child, then that child's
		// first child, whose children are the field spinners. This depends on how the platform
		// lays out the picker.
		ViewGroup rootView = (ViewGroup) dialog.getDatePicker().getChildAt(0);
		ViewGroup topSpinner = (ViewGroup) rootView.getChildAt(0);
		boolean isMonthPicker = false;
		// The month spinner is the NumberPicker whose maximum is 11 (months 0–11). Every child
		// after it is hidden, while children before it, such as a spinner the locale places first,
		// stay visible.
		for (int i = 0; i < topSpinner.getChildCount(); i++) {
			View view = topSpinner.getChildAt(i);
			String name = view.getClass().getName();
			if (isMonthPicker) {
				// 月份之后的选择器隐藏
				view.setVisibility(View.GONE);
			} else if (view instanceof NumberPicker && ((NumberPicker) view).getMaxValue() == 11) {
				// 月份
				isMonthPicker = true;
			}
		}
	}


    /**
     * A failed request does nothing, so the list keeps its previous rows. A successful one hands
     * v's "data" entry to the handler as message 0.
     */
    private void requestData(String type,String date,String types){
        MySelfService.getInstance(getContext()).getMyProfitDialyMonthlyInfo(type,date,types, new ServiceCallBack() {
			@Override
            public void success(HashMap v) {
				Message.obtain(handler, 0, v.get("data")).sendToTarget();
			}

			@Override
			public void fail(HashMap v) {

			}
		});
	}

	/**
	 * Each range button highlights itself, stores its monthDate value in date and requests again
	 * with it. The button bar is visible only in month mode.
	 */
	@OnClick({R.id.tv_sy, R.id.tv_3y, R.id.tv_6y})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_sy:
				switchTab(tvSy);
				date=monthDate[0];
				requestData(type,date,types);
				break;
			case R.id.tv_3y:
				switchTab(tv3y);
				date=monthDate[1];
				requestData(type,date,types);
				break;
			case R.id.tv_6y:
				switchTab(tv6y);
				date=monthDate[2];
				requestData(type,date,types);
				break;
			default:
				break;
		}
	}

	/**
	 * Resets all three buttons to the white background and gray text, then marks only the pressed
	 * one red with white text.
	 */
	private void switchTab(TextView textView) {
		tvSy.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
		tv3y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
		tv6y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);

		tvSy.setTextColor(getContext().getResources().getColor(R.color.color_666666));
		tv3y.setTextColor(getContext().getResources().getColor(R.color.color_666666));
		tv6y.setTextColor(getContext().getResources().getColor(R.color.color_666666));

		textView.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_red);
		textView.setTextColor(getContext().getResources().getColor(R.color.white));
	}
}
