package com.by.yuquan.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs reached from the main tabs: the app is started from its launcher (guide already seen) and a tab
 * is tapped. The app's singletons keep the first Context (or link time) they were given; each test has
 * a new application, so they are dropped before it.
 */
public abstract class TabJobTestBase extends AppTestBase {

    protected MainTabAcitivity main;

    /** Launcher -> main tabs -> the tab at index (0 首页, 1 分类, 2 超级搜, 3 素材); returns the window's root view. */
    protected View openTab(int index) {
        SharedPreferencesUtils.put(app, "frist", true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        main = next(MainTabAcitivity.class);
        settle(5);
        main.bottom_tab.performClickTab(index);
        settle(10);
        return main.getWindow().getDecorView();
    }

    /** Lets the next link tap through: ActivityManager drops any link within 1 s of the last one. */
    protected static void nextLinkTap() throws Exception {
        Field f = ActivityManager.class.getDeclaredField("manager");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The intent of the next screen the app starts. */
    protected Intent started() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether each page of ten goods that the list asked the endpoint for is in it, so that no answer is still to come. */
    protected boolean allPagesIn(RecyclerView list, String endpoint) {
        // a header row, the goods, and at most a footer row
        return list.getAdapter().getItemCount() > 10 * server.hits(endpoint);
    }

    /** First shown view of this type below v. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** First shown text view below v whose text is text (null if none). */
    protected static TextView text(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = text(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest clickable view holding it). */
    protected static void click(View root, String label) {
        // a label that an answer brings is waited for
        for (int i = 0; i < 750 && text(root, label) == null; i++) {
            settle(1);
        }
        View v = text(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label + " in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The texts of the shown text views with this id below v, in layout order. */
    protected static List<String> texts(View v, int id) {
        List<String> all = new ArrayList<>();
        for (View t : views(v, id)) {
            if (t instanceof TextView) {
                all.add(((TextView) t).getText().toString().trim());
            }
        }
        return all;
    }

    /** The shown views with this id below v, in layout order. */
    protected static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        views(v, id, out);
        return out;
    }

    private static void views(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The non-empty texts of the shown text views below v, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
