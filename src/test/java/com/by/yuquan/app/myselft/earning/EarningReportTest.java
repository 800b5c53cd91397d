/*
 * Checks the earnings screens reached from the my tab: the report's pages and order-type popup,
 * its help dialog, the account detail tabs, the self and team day/month reports, the income record
 * by date and the per-platform profit summary. Most tests start with openReport, which logs in,
 * follows the earnings block's lookDetails link and keeps the report and its first detail page in
 * fields. Server hit counts are taken before an action and compared after it, so each check sees
 * only the requests that action caused.
 */
package com.by.yuquan.app.myselft.earning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.myselft.MyAreaTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.earning.detail.AccountDetailActivity;
import com.by.yuquan.app.myselft.profit.MyDailyMonthlyActivity;
import com.by.yuquan.app.myselft.profit.ProfitMainActivity;
import com.by.yuquan.app.myselft.profit.ProfitRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Earnings from the my tab's earnings block: report tabs, popup, help, account detail, reports, records. */
public class EarningReportTest extends MyAreaTestBase {

    /**
     * The report screen opened by openReport.
     */
    private EarningReportActivity report;
    /**
     * The first EarningDetailFragment the report holds; its links open the detail, report and
     * withdrawal screens.
     */
    private EarningDetailFragment today;

    private void openReport() {
        login("13800000001", "123456");
        openMyTab();
        tap(main.findViewById(R.id.lookDetails));
        report = open(EarningReportActivity.class);
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            // The null check keeps the first matching fragment when the pager has several detail
            // pages attached.
            if (f instanceof EarningDetailFragment && today == null) {
                today = (EarningDetailFragment) f;
            }
        }
        // Waits for both the balance and the payment count, since each is filled by its own
        // answer.
        waitFor(() -> report.tvBalance.getText().toString().contains("356.8") && today.tvPaymentNum.getText().length() > 0);
    }

    /**
     * Depth-first: true as soon as any TextView under v contains text, so a dialog's message is
     * found however it is nested.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void earningsBlock_reportTabsOrderTypePopupAndHelp() {
        openReport();
        // Counted before the page switch, so the wait below counts only the requests the switch
        // causes.
        int asked = server.hits("user/my-income-list");
        report.vpEarning.setCurrentItem(3);
        // the last month page and its neighbour ask for their periods
        waitFor(() -> {
            frames();
            // Two requests, the chosen page and its neighbour, as the comment above says.
            return server.hits("user/my-income-list") >= asked + 2;
        });
        report.vpEarning.setCurrentItem(0);
        // Runs frames so the return to the first page is applied before the popup is opened from
        // it.
        frames();

        // order type popup: JD
        tap(report.findViewById(R.id.tv_select_order_type));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView items = find(popup.getContentView(), RecyclerView.class);
        // The popup's list has no layout of its own in the test, so it is measured and laid out
        // here; without this, findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 600, 1000);
        // The row at position 2 is expected to send order_type "2".
        tap(items.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> "2".equals(server.lastParams("user/my-income-list").get("order_type")));
        assertTrue(server.hits("user/my-income-list") > asked);

        // help dialog
        tap(report.findViewById(R.id.tv_payment_num_question));
        // The help opens as a Dialog, read through Robolectric's record of the latest one.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(has(help.getWindow().getDecorView(), "付款笔数"));
    }

    @Test
    public void accountDetail_balanceAndWithdrawalTabs() {
        openReport();
        tap(today.tvBalanceDetail);
        AccountDetailActivity detail = open(AccountDetailActivity.class);
        // The account detail asks for both lists on opening: the balance log and the withdrawals.
        waitFor(() -> server.hits("user/user-log") > 0 && server.hits("user/withdraw-list") > 0);
        RecyclerView balance = detail.findViewById(R.id.rv_account_detail);
        waitFor(() -> rows(balance) > 1);

        // Opened again from the withdrawal amount link, which must show the withdrawal tab.
        tap(today.tvWithdrawAmount);
        AccountDetailActivity withdrawals = open(AccountDetailActivity.class);
        // the withdrawal tab is the one shown
        assertEquals(1, ((android.support.v4.view.ViewPager) withdrawals.findViewById(R.id.vp_account_detail)).getCurrentItem());
    }

    @Test
    public void selfAndTeamReports_dayAndMonthWithTheirDateChoices() {
        openReport();
        tap(today.tvSelfHistory);
        MyDailyMonthlyActivity self = open(MyDailyMonthlyActivity.class);
        // At least two requests, one for each page the pager creates.
        waitFor(() -> server.hits("user/report") >= 2);
        // The self report sends types "1"; the team report below sends "2".
        assertEquals("1", server.lastParams("user/report").get("types"));
        android.support.v4.view.ViewPager vp = self.findViewById(R.id.vp_viewpager);
        assertEquals(0, vp.getCurrentItem());
        vp.setCurrentItem(1);
        settle(3);
        // each answer's rows are on the month page before the next choice asks into the same list
        RecyclerView months = monthPage(self).findViewById(R.id.rv_recyclerview);
        // One row from the month page's first answer, before any date choice.
        waitFor(() -> rows(months) == 1);
        int asked = server.hits("user/report");
        clickShown(self, R.id.tv_3y);
        // The three-month choice must both send a new request and leave three rows, so its answer
        // has been shown before the next choice asks again.
        waitFor(() -> server.hits("user/report") > asked && rows(months) == 3);
        assertEquals("month", server.lastParams("user/report").get("type"));
        // Kept to check that the six-month choice sends a different date.
        String threeMonths = server.lastParams("user/report").get("date");
        clickShown(self, R.id.tv_6y);
        waitFor(() -> server.hits("user/report") > asked + 1);
        assertTrue(!threeMonths.equals(server.lastParams("user/report").get("date")));
        // re-created by the system, as after a rotation, each day page stays a day page
        MyDailyMonthlyActivity again = Robolectric.buildActivity(MyDailyMonthlyActivity.class, self.getIntent()).setup().recreate().get();
        settle(3);
        int dayPages = 0;
        int monthPages = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // A page counts as a month page only when its month choices are visible; any other
            // page with a view counts as a day page.
            if (f.getView() != null && f.getView().findViewById(R.id.ll_select_month).getVisibility() == View.VISIBLE) {
                monthPages++;
            } else if (f.getView() != null) {
                dayPages++;
            }
        }
        // Equal counts mean no day page came back as a month page.
        assertEquals(monthPages, dayPages);

        tap(today.tvTeamHistoryPoster);
        open(MyDailyMonthlyActivity.class);
        waitFor(() -> "2".equals(server.lastParams("user/report").get("types")));
    }

    private static void clickShown(android.app.Activity a, int id) {
        tap(monthPage(a).findViewById(id));
    }

    /** The page that shows the month choices. */
    private static View monthPage(android.app.Activity a) {
        View v = null;
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            View months = f.getView() == null ? null : f.getView().findViewById(R.id.ll_select_month);
            if (months != null && months.getVisibility() == View.VISIBLE) {
                v = f.getView();
            }
        }
        return v;
    }

    @Test
    public void incomeRecordByDate() {
        openReport();
        tap(report.rightTextLayout);
        ProfitRecordActivity record = open(ProfitRecordActivity.class);
        waitFor(() -> server.hits("user/income-detail") > 0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The record asks for the current year on opening.
        assertEquals(String.valueOf(now.get(java.util.Calendar.YEAR)), server.lastParams("user/income-detail").get("year"));
        // Calendar.MONTH counts from zero, so one is added: in January it is 0 and "1" is
        // expected.
        assertEquals(String.valueOf(now.get(java.util.Calendar.MONTH) + 1), server.lastParams("user/income-detail").get("month"));
        waitFor(() -> rows(record.profit_record_listview) > 1);
        // paging to the end: the page with no more records keeps the rows, over the no-more row
        RecyclerView records = record.profit_record_listview;
        // The wait also ends if the list is hidden, so the next line can fail on that case instead
        // of the wait timing out.
        waitFor(() -> records.getVisibility() != View.VISIBLE || "没有更多了".equals(footer(records)));
        assertEquals(View.VISIBLE, records.getVisibility());

        // the date chooser, then confirm asks again
        tap(record.right_text_layout);
        assertEquals(View.VISIBLE, record.selectDate_layout.getVisibility());
        // Counted before confirm, so the wait below needs a request sent by confirm itself.
        int asked = server.hits("user/income-detail");
        tap(record.findViewById(R.id.confirm));
        assertEquals(View.GONE, record.selectDate_layout.getVisibility());
        waitFor(() -> server.hits("user/income-detail") > asked);
    }

    @Test
    public void profitSummary_perPlatform() {
        login("13800000001", "123456");
        // the intent the old my page builds for its profit block
        ProfitMainActivity profit = Robolectric.buildActivity(ProfitMainActivity.class, new Intent(app, ProfitMainActivity.class)).setup().get();
        // Waits until the total is no longer the zero placeholder, so the figures below come from
        // the answer.
        waitFor(() -> server.hits("user/my-income") > 0 && !"￥0.00".equals(profit.sum_price.getText().toString()));
        // The first platform, sent as type "1", is selected on opening.
        assertEquals("1", server.lastParams("user/my-income").get("type"));
        // each platform's settled earnings; what the Taobao orders of the user and the fans paid today and yesterday
        assertEquals("￥190.75 ￥42.48 ￥134.88", profit.tb_sum_price.getText() + " " + profit.jd_sum_price.getText() + " " + profit.pdd_sum_price.getText());
        assertEquals("￥1847.10 ￥192.90", profit.today_payment.getText() + " " + profit.yesterday_payment.getText());
        tap(profit.findViewById(R.id.jd_layout));
        // Both conditions are needed: the type parameter changes with the request, the payment
        // figures only once its answer is shown.
        waitFor(() -> "2".equals(server.lastParams("user/my-income").get("type")) && !"￥1847.10".equals(profit.today_payment.getText().toString()));
        assertEquals(View.VISIBLE, profit.jd_checked.getVisibility());
        assertEquals("￥164.10 ￥238.40", profit.today_payment.getText() + " " + profit.yesterday_payment.getText());
    }
}
