/*
 * Checks the privacy prompt that the main tabs show on a fresh install. Each of the two links in
 * its text opens NoTokenWebViewActivity and loads only its own document. Agreeing stores the flag,
 * after which the next start shows no prompt; disagreeing stores false and the next start asks
 * again. Every start replays the launcher path with the dialog's static reference and the shadow
 * dialogs cleared.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.PrivacyPolicyDialog;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The privacy prompt over the main tabs on first use: its two links, agree and disagree. */
public class PrivacyDialogTest extends AppTestBase {

    @Before
    public void freshInstall() {
        // False marks the policy as not yet agreed; "frist" skips the guide so the main tabs open
        // directly.
        SpUtil.setFirstInShowPrivacyPolicy(false);
        SharedPreferencesUtils.put(app, "frist", true);
    }

    @Test
    public void linksOpenThePrivacyPolicyAndTheServiceTerms_agreeIsSavedAndNotAskedAgain() {
        Dialog dialog = startMain();
        TextView text = dialog.findViewById(R.id.tv_privacy_policy_content);

        link(text, "《隐私政策与个人信息保护》");
        next(NoTokenWebViewActivity.class);
        // Each document is counted by the server, so the other document must still be at zero
        // hits.
        waitFor(() -> server.hits("user/secret") == 1);
        assertEquals(0, server.hits("user/get-user-agreement"));

        link(text, "《用户服务协议书》");
        next(NoTokenWebViewActivity.class);
        waitFor(() -> server.hits("user/get-user-agreement") == 1);
        assertEquals(1, server.hits("user/secret"));

        dialog.findViewById(R.id.tv_agree_privacy_policy).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.getFirstInShowPrivacyPlicy());

        // A new start after agreeing gives null: no prompt shows.
        assertNull(startMain());
    }

    @Test
    public void disagreeIsSavedAndTheNextStartAsksAgain() {
        Dialog dialog = startMain();
        dialog.findViewById(R.id.tv_not_agree_privacy_policy).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpUtil.getFirstInShowPrivacyPlicy());
        assertNotNull(startMain());
    }

    /** A new process started from the launcher; returns the privacy prompt if one shows. */
    private Dialog startMain() {
        try {
            // PrivacyPolicyDialog keeps its dialog in a static field; clearing it makes each start
            // act as a new process that builds its own.
            Field kept = PrivacyPolicyDialog.class.getDeclaredField("dialog");
            kept.setAccessible(true);
            kept.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reset so that getLatestDialog sees only dialogs of this start.
        ShadowDialog.reset();
        // Answering the prompt starts a permission request, which would otherwise be read as the
        // next started activity.
        shadowOf(app).clearNextStartedActivities(); // the permission request of the last answer
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        next(MainTabAcitivity.class);
        settle(5);
        shadowOf(app).clearNextStartedActivities();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it is showing and holds the prompt's text view; any
        // other dialog gives null.
        return shown != null && shown.isShowing() && shown.findViewById(R.id.tv_privacy_policy_content) != null ? shown : null;
    }

    private static void link(TextView text, String label) {
        Spanned s = (Spanned) text.getText();
        // Probes two characters inside the label, past its opening bracket, so a zero-width
        // getSpans finds only the span over this label and not one ending at its start: a label at
        // 10 is probed at 12.
        int at = s.toString().indexOf(label) + 2;
        ClickableSpan[] spans = s.getSpans(at, at, ClickableSpan.class);
        // Exactly one clickable span must cover the probe.
        assertEquals(1, spans.length);
        spans[0].onClick(text);
    }
}
