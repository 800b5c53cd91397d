/*
 * Hosts two income pages, day and month, in a ViewPager with a sliding tab strip. Callers start it
 * through navigation with a report type and an initial page index. onCreate maps the report type
 * to a code, builds both fragments with that code and selects the requested page.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 每日每月页面
 *
 */
public class MyDailyMonthlyActivity extends BaseActivity {
	@BindView(R.id.vp_viewpager)
	ViewPager vpViewpager;
	@BindView(R.id.stl_tablayout)
	SlidingTabLayout stlTablayout;
	/**
	 * Intent extra keys written by navigation and read back in onCreate and initVP.
	 */
	public final static String REPORT_TYPE = "reportType";
	public final static String PAGE_INDEX = "pageIndex";
	String myReportType="";
    /**
     * 启动
     * @param context
     * @param reportType 报表类型
     * @param pageIndex 初始页
     */
    public static void navigation(Context context,String reportType,int pageIndex) {
        Intent intent = new Intent(context, MyDailyMonthlyActivity.class);
        intent.putExtra(REPORT_TYPE, reportType);
		intent.putExtra(PAGE_INDEX, pageIndex);
        context.startActivity(intent);
    }
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydailymonthly);
        unbinder = ButterKnife.bind(this);
		// Only the exact extra "self" gives "1". Any other value, or a missing extra, gives "2",
		// because equals on the literal accepts null.
		if ("self".equals(getIntent().getStringExtra(REPORT_TYPE))){
			myReportType="1";
		}else {
			myReportType="2";
		}
        // initVP must run after the mapping above, because both fragments are built with
        // myReportType.
        initView();
        initVP();
    }

    /**
     * 初始化标题
     */

    private void initView(){
        setTitleName("");
    }

    private void initVP() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> tip=new ArrayList<>();
		// The page order fixes what PAGE_INDEX means: 0 is the day page and 1 the month page. The
		// titles below are added in the same order.
		fragments.add(new MyDailyMonthlyFragment("day",myReportType));// 2、添加页面内容
		fragments.add(new MyDailyMonthlyFragment("month", myReportType));// 2、添加页面内容
		tip.add(getResources().getString(R.string.my_daily_monthly_rb));
		tip.add(getResources().getString(R.string.my_daily_monthly_yb));
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),this, fragments, tip);
		vpViewpager.setAdapter(adapter);
		// A missing extra defaults to 0, the day page.
		vpViewpager.setCurrentItem(getIntent().getIntExtra(PAGE_INDEX,0));
        // The strip is linked only after the pager has its adapter and its starting page.
        stlTablayout.setViewPager(vpViewpager);
    }

    @Override
    public void onClick(View view) {

	}
}
