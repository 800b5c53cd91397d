/*
 * Throws from a fresh thread so the app's uncaught-exception handling takes it, then waits until
 * the test server has one log/addlog report. The log must hold the exception and this test's class
 * from the stack trace, and model, version and remark must match Build.
 */
package com.by.yuquan.base.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.by.yuquan.app.AppTestBase;

import org.junit.Test;

import java.util.Map;

/** An uncaught exception anywhere in the app is reported to log/addlog with the device's fields. */
public class CrashReportTest extends AppTestBase {

    @Test
    public void anUncaughtExceptionsReportReachesTheServerWithTheDeviceFields() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("商品列表解析失败");
        });
        worker.start();
        // join only waits for the thread to end; the report is sent asynchronously, hence the poll
        // that follows.
        worker.join();
        waitFor(() -> server.loggedReports() == 1);
        Map<String, String> report = server.lastParams("log/addlog");
        assertTrue(report.get("log").contains("IllegalStateException: 商品列表解析失败"));
        assertTrue(report.get("log").contains("CrashReportTest"));
        assertEquals("158", report.get("biz_id"));
        assertEquals(Build.MODEL, report.get("model"));
        assertEquals(Build.VERSION.RELEASE, report.get("version"));
        assertTrue(report.get("remark").endsWith(Build.MODEL));
        // time only has to be a positive number.
        assertTrue(Long.parseLong(report.get("time")) > 0);
    }
}
