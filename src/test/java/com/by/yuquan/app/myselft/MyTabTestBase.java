package com.by.yuquan.app.myselft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;



import org.robolectric.Robolectric;

import java.time.Duration;

/** The my tab's links as its views follow them: a Linked through ActivityManager, logged in. */
public abstract class MyTabTestBase extends AppTestBase {

    /** Logs the seeded operator in and taps the my tab's link; ActivityManager drops taps within a second of the last one. */
    protected void openLink(String url, String label) {
        login("13800000001", "123456");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Linked linked = new Linked();
        linked.setUrl(url);
        linked.setLabel(label);
        linked.setType("1");
        waitFor(() -> {
            ActivityManager.getInstance().startActivity(host, linked);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // a route that starts its screen itself then launches its own empty intent, which a device refuses
        if (shadowOf(app).peekNextStartedActivity().getComponent() == null) {
            shadowOf(app).getNextStartedActivity();
        }
    }

    /** Runs the main looper's clock on, for the screens' delayed posts (load-more waits a second). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the list out at its size on screen (a phone-sized one before the window has laid it out) with row pos in view. */
    protected static void show(RecyclerView list, int pos) {
        int w = list.getWidth() > 0 ? list.getWidth() : 720;
        int h = list.getHeight() > 0 ? list.getHeight() : 1280;
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
    }

    /** Clicks the list's row at adapter position pos. */
    protected static void clickRow(RecyclerView list, int pos) {
        show(list, pos);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
