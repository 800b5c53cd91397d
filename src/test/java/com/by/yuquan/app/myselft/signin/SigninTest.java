/*
 * Drives the sign-in screen reached through the my tab's /signIn link. It waits for the points
 * total to load, then checks the streak text, the button label and both list counts. After
 * signing, the total must rise by ten and the streak by one, and a second tap must not reach
 * task/sign again. The rules link then opens the rules dialog, and its text is checked.
 */
package com.by.yuquan.app.myselft.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.DialogActivity_qiandao;
import com.by.yuquan.app.myselft.MyTabTestBase;

import org.junit.Test;

/** The my tab's "/signIn": today's state from task/index, signing shows the new state once, the rules. */
public class SigninTest extends MyTabTestBase {

    @Test
    public void signingShowsTheNewStateOnce_theRulesOpen() {
        openLink("/signIn", "签到");
        SigninActivity screen = next(SigninActivity.class);
        SigninFragment signin = (SigninFragment) screen.getSupportFragmentManager().findFragmentById(R.id.signinfragment);
        // The fragment fills its views from the server's answer after the screen opens, so every
        // assertion waits for the first total, 1280, to appear.
        waitFor(() -> "1280".equals(signin.jifen_number.getText().toString()));
        assertTrue(signin.jiandao_info.getText().toString(), signin.jiandao_info.getText().toString().startsWith("你已连续签到0天"));
        assertEquals("签到", signin.qiandao_btn.getText().toString());
        assertEquals(3, signin.eventday_list.getAdapter().getCount());
        assertEquals(2, signin.newwork_list.getAdapter().getCount());

        signin.qiandao_btn.performClick();
        waitFor(() -> "1290".equals(signin.jifen_number.getText().toString()));
        assertEquals("已签到", signin.qiandao_btn.getText().toString());
        assertTrue(signin.jiandao_info.getText().toString().startsWith("你已连续签到1天"));
        signin.qiandao_btn.performClick();
        // The short settle gives the second tap time to send a request, if it sent one, before the
        // hit count is read; exactly one hit means the repeat tap was ignored.
        settle(5);
        assertEquals(1, server.hits("task/sign"));

        signin.right_text_layout.performClick();
        DialogActivity_qiandao rules = next(DialogActivity_qiandao.class);
        assertTrue(((TextView) rules.findViewById(R.id.qiandao_content)).getText().toString().startsWith("每日签到得10积分"));
    }
}
