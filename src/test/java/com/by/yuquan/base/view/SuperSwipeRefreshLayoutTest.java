/*
 * Drives SuperSwipeRefreshLayout with synthetic touch drags inside a Robolectric activity and
 * checks which pull and push listener callbacks each drag produces, using a shared recording list.
 * Before any drag, the layout gets a full-size child, a 100px header and footer, and a fixed
 * 600x1000 size. The test then runs in a fixed order: a short pull, a long pull that starts a
 * refresh, a repeated pull during the refresh, and an upward push that loads more. The order
 * matters because each step relies on the state the previous one left behind.
 */
package com.by.yuquan.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The list screens' pull-to-refresh / push-to-load: which listener calls a drag makes. */
@RunWith(RobolectricTestRunner.class)
public class SuperSwipeRefreshLayoutTest {
    /**
     * Each listener callback appends its name here in call order, so assertions can check both
     * that a call happened and which call came last.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void shortPullOnlyReportsDistance_longPullRefreshesOnce_pushLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(-1, -1));
        layout.setHeaderView(sized(activity));
        layout.setFooterView(sized(activity));
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onPullDistance(int distance) { calls.add("pull"); }
            public void onPullEnable(boolean enable) { calls.add("pullEnable " + enable); }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            public void onLoadMore() { calls.add("load"); }
            public void onPushDistance(int distance) { calls.add("push"); }
            public void onPushEnable(boolean enable) { calls.add("pushEnable " + enable); }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(600, 1000));
        activity.setContentView(root);
        // The views are measured and laid out by hand, so the layout, header and footer have real
        // sizes before the first touch event is dispatched.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 1000);

        drag(layout, 100, 160); // half of the header's 100px after the drag rate: not enough
        assertFalse(calls.contains("refresh"));
        assertFalse(layout.isRefreshing());
        assertTrue(calls.contains("pull"));

        calls.clear();
        // This is a 400px downward drag, far past the 100px header, so the pull becomes enabled
        // and the release ends with the refresh call.
        drag(layout, 100, 500);
        assertTrue(calls.contains("pullEnable true"));
        assertEquals("refresh", calls.get(calls.size() - 1));
        assertTrue(layout.isRefreshing());
        drag(layout, 100, 500); // while refreshing a drag does nothing
        assertEquals(1, calls.stream().filter("refresh"::equals).count());
        // Clears the refreshing state left by the long pull before the push below.
        layout.setRefreshing(false);

        calls.clear();
        // An upward drag of 500px, starting near the bottom of the 1000px layout, which is the
        // push direction.
        drag(layout, 900, 400);
        assertTrue(calls.contains("pushEnable true"));
        assertEquals("load", calls.get(calls.size() - 1));
        assertFalse(calls.contains("refresh"));
        assertTrue(layout.isLoadMore());
    }

    private static View sized(Activity activity) {
        TextView v = new TextView(activity);
        // Both min height and height are set, so the header and footer measure 100px.
        v.setMinHeight(100);
        v.setHeight(100);
        return v;
    }

    /**
     * Sends DOWN, then ten MOVEs 10ms apart, each covering a tenth of the distance, then UP at
     * 200ms, all at x=300, the middle of the 600px width; for 100 to 500 the moves land at 140,
     * 180, up to 500.
     */
    private static void drag(ViewGroup layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 300, toY, 0));
    }
}
