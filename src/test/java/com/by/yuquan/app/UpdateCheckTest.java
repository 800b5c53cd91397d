/*
 * Covers the version check that runs once the main tabs open on a later start. With the installed
 * version name set to 3.0.2, the server's answer brings an UpdateAppDialog with its notes, and
 * accepting downloads dist.zip and unpacks index.html and version.txt under external storage. With
 * the default version nothing shows. DownLoadService started on its own does the same download and
 * unpacking.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.base.dialog.UpdateAppDialog;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The update check when the main tabs open: the server's version against the installed one. */
public class UpdateCheckTest extends AppTestBase {

    @Before
    public void laterStart() {
        // Guide seen and privacy agreed, so the update dialog is the only one expected.
        SharedPreferencesUtils.put(app, "frist", true);
        SpUtil.setFirstInShowPrivacyPolicy(true);
        // Reset so that getLatestDialog sees only this test's dialogs.
        ShadowDialog.reset();
    }

    @Test
    public void newerVersionShowsItsNotes_acceptingDownloadsTheArchiveAndUnpacksIt() throws Exception {
        // Mounted external storage lets the archive be unpacked under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app sends this version name with its check, as the params assertion below reads
        // back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.0.2";
        startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Settling lets the notes list fill its adapter from the answer.
        settle(3);
        assertEquals("3.0.2", server.lastParams("app/version").get("version"));
        RecyclerView notes = dialog.findViewById(R.id.rv_view);
        // The server's answer carries three notes.
        assertEquals(3, notes.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        StartUpTest.texts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("搜索支持价格筛选"));

        dialog.findViewById(R.id.submit).performClick();
        settle(3);
        assertFalse(dialog.isShowing());
        assertUnpacked();
    }

    @Test
    public void sameVersionShowsNothing() {
        startMain();
        // Waits for the check's answer, then settles long enough for any dialog it would bring to
        // have shown.
        waitFor(() -> server.hits("app/version") == 1);
        settle(10);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadServiceFetchesTheH5ArchiveAndUnpacksIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainTabAcitivity main = startMain();
        // The intent carries no extras, as the main tabs build it.
        Intent intent = new Intent(main, DownLoadService.class); // as MainTabAcitivity.startDownService builds it
        Robolectric.buildService(DownLoadService.class, intent).create();
        assertUnpacked();
    }

    private void assertUnpacked() throws Exception {
        // The archive is unpacked in external storage under Url.FOLDERNAME.
        File index = new File(Environment.getExternalStorageDirectory() + Url.FOLDERNAME, "index.html");
        // The download must have been made exactly once, whether from the dialog or from the
        // service.
        waitFor(() -> index.exists() && server.hits("dist.zip") == 1);
        settle(5);
        // Reads the unpacked page to check that it is the archive's own content.
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("app.js"));
        assertTrue(new File(index.getParentFile(), "version.txt").exists());
    }

    private MainTabAcitivity startMain() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelComeActivity.class, launcher).setup();
        return next(MainTabAcitivity.class);
    }
}
