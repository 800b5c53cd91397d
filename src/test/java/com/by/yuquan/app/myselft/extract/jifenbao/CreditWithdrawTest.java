/*
 * Follows the /jifenbao link to the credit withdrawal screen and checks its amount rules, a
 * withdrawal, a decimal amount and the withdrawal list. The server's stored credit1 is read before
 * and after each submit: rejected amounts leave it unchanged, accepted ones lower it by the whole
 * amount.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.by.yuquan.app.myselft.MyAreaTestBase;
import com.by.yuquan.app.R;

import org.junit.Test;

/** Credit withdrawal (ExtractCash, route /jifenbao): rules, submit, then its list. */
public class CreditWithdrawTest extends MyAreaTestBase {

    /**
     * The server's stored credit1 for the seeded operator, as a long for exact comparisons.
     */
    private long credit() {
        return ((Number) server.user("13800000001").get("credit1")).longValue();
    }

    @Test
    public void creditWithdrawal_rulesThenSubmitThenTheList() {
        follow("13800000001", "123456", "/jifenbao");
        ExtractCashActivity screen = open(ExtractCashActivity.class);
        ExtractCashFragment cash = fragment(screen, ExtractCashFragment.class);
        // Waits for the balance and the account so the screen's answers are in before credit() is
        // read.
        waitFor(() -> cash.jifenbaoNum.getText().toString().startsWith("1280") && cash.zhanghao.getText().length() > 0);
        long before = credit();

        tap(screen.findViewById(R.id.submit));
        assertEquals("提现金额不能为空", toast());
        cash.tixian_edt.setText("1300");
        tap(screen.findViewById(R.id.submit));
        assertEquals("提现金额不能大于总金额", toast());
        cash.tixian_edt.setText("150");
        tap(screen.findViewById(R.id.submit));
        assertEquals("提现金额必须为100的倍数", toast());
        // None of the three rejected amounts changed the stored credit.
        assertEquals(before, credit());

        cash.tixian_edt.setText("200");
        tap(screen.findViewById(R.id.submit));
        waitFor(() -> "提现成功".equals(toast()));
        // The accepted withdrawal lowers the stored credit by exactly 200.
        assertEquals(before - 200, credit());
        waitFor(() -> cash.jifenbaoNum.getText().toString().startsWith(String.valueOf(before - 200)));

        // a decimal amount is withdrawn as its whole part
        cash.tixian_edt.setText("100.5");
        tap(screen.findViewById(R.id.submit));
        // 300 is the earlier 200 plus the 100 kept from 100.5.
        waitFor(() -> credit() == before - 300 && cash.jifenbaoNum.getText().toString().startsWith(String.valueOf(before - 300)));

        tap(screen.findViewById(R.id.right_text_layout));
        ExtractcashDetailedActivity list = open(ExtractcashDetailedActivity.class);
        YueDetailedFragment records = fragment(list, YueDetailedFragment.class);
        // The adapter is set only once the list's answer arrives, hence the null check.
        waitFor(() -> records.listView.getAdapter() != null && records.listView.getAdapter().getItemCount() > 0);
        assertTrue(server.hits("task/withdraw-list") > 0);
    }
}
