package com.by.yuquan.app.myselft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AccountTestBase;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;

import java.time.Duration;

/** The my tab's links (a Linked through ActivityManager from the main screen), lists and fragments. */
public abstract class MyAreaTestBase extends AccountTestBase {

    /** Logs in, opens the my tab and follows its link to url, as a tap on the link does. */
    protected void follow(String phone, String password, String url) {
        login(phone, password);
        openMyTab();
        clearStarted();
        Linked l = new Linked();
        l.setUrl(url);
        l.setLabel(url);
        l.setType("1");
        // ActivityManager drops a start within a second of the last one it took
        waitFor(() -> {
            ActivityManager.getInstance().startActivity(main, l);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
    }

    protected static Linked link(String url) {
        Linked l = new Linked();
        l.setUrl(url);
        l.setLabel(url);
        l.setType("1");
        return l;
    }

    /** Rows of a list wrapped by the load-more adapter (its footer row not counted). */
    protected static int rows(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        int n = a == null ? 0 : a.getItemCount();
        // the footer's view type (com.bycc.loadmorewrapper.LoadMoreAdapter.TYPE_FOOTER)
        return n > 0 && a.getItemViewType(n - 1) == -0x7bcc0001 ? n - 1 : n;
    }

    /** Lays the list out on a phone-sized screen with row pos in view, and lets the looper run (and its clock on). */
    protected static void show(RecyclerView list, int pos) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            if (i == 0) {
                list.scrollToPosition(pos);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays the list out with its footer row in view and returns that row's text ("" while none is laid out). */
    protected static String footer(RecyclerView list) {
        show(list, rows(list));
        list.scrollToPosition(rows(list));
        frames();
        View row = list.getLayoutManager().findViewByPosition(rows(list));
        android.widget.TextView text = row == null ? null : find(row, android.widget.TextView.class);
        return text == null ? "" : text.getText().toString();
    }

    /** Taps the list's footer row laid out by footer(): the failed row asks for its page again. */
    protected static void retry(RecyclerView list) {
        tap(((android.view.ViewGroup) list.getLayoutManager().findViewByPosition(rows(list))).getChildAt(0));
    }

    /** Runs the main looper with its clock moving on, so that frames (layout, pager pages) happen. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first fragment of this type in the activity or one level below. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
