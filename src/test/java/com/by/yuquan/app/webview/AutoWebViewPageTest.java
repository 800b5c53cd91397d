/*
 * Opens AutoWebViewActivity1 pages by route, then drives the page's bridge with Page.call, as the
 * page's script would, and checks each effect. The effects checked are loaded urls, answers sent
 * back to the page, preferences, clipboard, toasts, started intents, dialogs and the frame layout.
 * started() gives the intent a call started and screen() its component class, so each call that
 * starts something is followed straight away by its check. Every test logs in first and routes to
 * /pullNew or /helpCenter.
 */
package com.by.yuquan.app.webview;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.Gallery;
import static com.by.yuquan.app.webview.Page.call;
import static com.by.yuquan.app.webview.Page.json;
import static com.by.yuquan.app.webview.Page.route;
import static com.by.yuquan.app.webview.Page.screen;
import static com.by.yuquan.app.webview.Page.started;
import static com.by.yuquan.app.webview.Page.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.Url;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** AutoWebViewActivity1 pages opened from their links, with the page's calls through the bridge. */
public class AutoWebViewPageTest extends AppTestBase {

    @Test
    public void pullNewPageGetsTheUsersDataKeepsPrefsCopiesAndOpensScreens() throws Exception {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);
        // The /pullNew route must load Url.PULLNEW into the page's web view.
        assertEquals(Url.PULLNEW, shadowOf(view(page.webView)).getLastLoadedUrl());

        // receiveParams answers with values of the logged-in user: invite_code must equal the
        // server's record for this phone, and token only needs to be non-empty.
        assertEquals(server.user("13800000001").get("invite_code"), call(page.webView, "receiveParams", "invite_code").get("data"));
        String token = String.valueOf(call(page.webView, "receiveParams", "token").get("data"));
        assertTrue(token.length() > 0);

        // The three prefs calls share one key: after setPrefs the value reads back as 2, and after
        // removePrefs getPrefs answers an empty string rather than null.
        call(page.webView, "setPrefs", json("key", "h5_step", "value", "2"));
        assertEquals("2", call(page.webView, "getPrefs", json("key", "h5_step")).get("data"));
        call(page.webView, "removePrefs", json("key", "h5_step"));
        assertEquals("", call(page.webView, "getPrefs", json("key", "h5_step")).get("data"));

        call(page.webView, "clipBoard", json("value", "ABC123"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // openWin routes a path: /search opens the native search screen, while /helpCenter opens
        // another AutoWebViewActivity1 that loads BASE_HTML_URL followed by the path.
        call(page.webView, "openWin", "/search");
        next(HomeMainSearchActivity.class);
        call(page.webView, "openWin", "/helpCenter");
        AutoWebViewActivity1 help = next(AutoWebViewActivity1.class);
        assertEquals(Url.BASE_HTML_URL + "/helpCenter", shadowOf(view(help.webView)).getLastLoadedUrl());

        // closeWin takes no argument and finishes the page that made the call, not the help page
        // opened from it.
        call(page.webView, "closeWin", JSONObject.NULL);
        assertTrue(page.isFinishing());
    }

    @Test
    public void openGoodOpensTheGoodsScreenOfItsPlatform_openRoutesLinksByType() throws Exception {
        login("13800000001", "123456");
        route("/helpCenter");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);
        // The /helpCenter route loads Url.HELPCENTER.
        assertEquals(Url.HELPCENTER, shadowOf(view(page.webView)).getLastLoadedUrl());

        // openGood picks the screen by type: 31 opens PDD, 21 opens JD and 11 opens Taobao, and
        // the goods map passed as the good extra carries the id.
        call(page.webView, "openGood", json("type", 31, "origin_id", "90000469"));
        Intent pdd = started();
        assertEquals(ShopPddInfoactivity.class.getName(), screen(pdd));
        assertEquals("90000469", ((HashMap) pdd.getSerializableExtra("good")).get("origin_id"));
        call(page.webView, "openGood", json("type", 21, "origin_id", "1000315"));
        Intent jd = started();
        assertEquals(ShopJingDongInfoactivity.class.getName(), screen(jd));
        assertEquals("1000315", String.valueOf(((HashMap) jd.getSerializableExtra("good")).get("origin_id")));
        // For type 11 the id is sent as product_id but arrives in the good map as origin_id.
        call(page.webView, "openGood", json("type", 11, "product_id", "600000007"));
        Intent tb = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), screen(tb));
        assertEquals("600000007", String.valueOf(((HashMap) tb.getSerializableExtra("good")).get("origin_id")));
        // openDetail takes the same fields as a JSON string, with the type as a string too, and
        // opens the same PDD screen.
        call(page.webView, "openDetail", json("type", "31", "origin_id", "90000476").toString());
        assertEquals(ShopPddInfoactivity.class.getName(), screen(started()));

        call(page.webView, "open", json("type", "web", "url", "//www.coupon-app.example/dist/#/rule"));
        Intent web = started();
        assertEquals(AutoWebViewActivity1.class.getName(), screen(web));
        assertEquals("http://www.coupon-app.example/dist/#/rule", web.getStringExtra("url"));
        // With type page, open starts AutoTitleWebViewActivity1 instead.
        call(page.webView, "open", json("type", "page", "url", "https://www.coupon-app.example/notice"));
        assertEquals(AutoTitleWebViewActivity1.class.getName(), screen(started()));
        // An empty url gives a toast and starts nothing, which the empty start queue confirms.
        call(page.webView, "open", json("type", "web", "url", ""));
        assertEquals("地址获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageSharesCopiesCallsServiceAndGoesHome() throws Exception {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);

        // H5Share with type 4 copies the content field to the clipboard as it stands.
        call(page.webView, "H5Share", json("type", 4, "title", "t", "desc", "d", "content", "邀请码 ABC"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 ABC", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // a text share to QQ closes its wait dialog
        call(page.webView, "H5Share", json("type", 7, "title", "t", "desc", "d", "url", "http://www.coupon-app.example/dist/#/x"));
        // The type 7 share first shows a wait dialog; after a settle, the test waits until the
        // latest dialog is no longer showing.
        settle(2);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // toShare starts ShareActivity and passes the page's fields in the obj map.
        call(page.webView, "toShare", json("title", "好物", "url", "http://www.coupon-app.example/dist/#/x"));
        Intent share = started();
        assertEquals(ShareActivity.class.getName(), screen(share));
        assertEquals("好物", ((HashMap) share.getSerializableExtra("obj")).get("title"));

        // contactService starts a DIAL intent with tel: before the number, so nothing is called
        // without the user.
        call(page.webView, "contactService", json("number", "4000000000"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // no WeChat here: the share says so and the page still gets its answer
        call(page.webView, "inviteShare", json("type", 1, "title", "t", "description", "d",
                "contentUrl", "http://www.coupon-app.example/dist/#/reg", "thumb", ""));
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("success", Page.answer(page.webView, "inviteShare"));

        // goHome starts MainTabAcitivity with gohome set to /home and finishes the page.
        call(page.webView, "goHome", JSONObject.NULL);
        Intent home = started();
        assertEquals(MainTabAcitivity.class.getName(), screen(home));
        assertEquals("/home", home.getStringExtra("gohome"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageSendsToLoginToastsWithdrawsAndOpensAFrame() throws Exception {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);

        // toast shows the msg field unchanged.
        call(page.webView, "toast", json("msg", "领取成功"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        call(page.webView, "toLogin", JSONObject.NULL);
        assertEquals(LoginSelectActivity.class.getName(), screen(started()));
        // toExtractCash opens the cash screen with islaxin set to true.
        call(page.webView, "toExtractCash", JSONObject.NULL);
        Intent cash = started();
        assertEquals(ExtractCash_tx_Activity.class.getName(), screen(cash));
        assertTrue(cash.getBooleanExtra("islaxin", false));

        // openFrame adds one child to webFrameLayout for the given rect, makes it visible and
        // answers success; closeFrame removes the child again, and each is checked after a short
        // settle.
        call(page.webView, "openFrame", json("url", "http://www.coupon-app.example/dist/#/frame",
                "rect", json("x", 0, "y", 44, "w", 360, "h", 500)));
        settle(2);
        assertEquals(1, page.webFrameLayout.getChildCount());
        assertEquals(View.VISIBLE, page.webFrameLayout.getVisibility());
        assertEquals("success", Page.answer(page.webView, "openFrame"));
        call(page.webView, "closeFrame", JSONObject.NULL);
        settle(2);
        assertEquals(0, page.webFrameLayout.getChildCount());
    }

    @Test
    public void pageSavesImagesToTheAlbumAndSharesThemThroughTheSystem() throws Exception {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);
        // The poster is fetched from the server's own base url, and the query asks for an image 60
        // wide and 60 high.
        String poster = server.getBaseUrl() + "/img/poster.png?c=FF7043&w=60&h=60";

        call(page.webView, "saveMediaToAlbum", json("url", poster));
        waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset between the two saves, so the second wait cannot pass on the first
        // save's toast.
        ShadowToast.reset();
        // saveMediaToAlbums takes an array; the second url differs by n=2, so the two downloads
        // are distinct.
        call(page.webView, "saveMediaToAlbums", new JSONArray().put(poster).put(poster + "&n=2"));
        waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));

        // systemShare wraps a SEND intent in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        call(page.webView, "systemShare", new JSONArray().put(poster));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void pictureChosenInTheGalleryGoesBackToThePageAsDataUrl_cancelGivesEmpty() throws Exception {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 page = next(AutoWebViewActivity1.class);

        call(page.webView, "getPicture", JSONObject.NULL);
        // getPicture starts a chooser, and the result is then fed back to the page activity in
        // place of the gallery app's answer.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the gallery app's pick: a content uri whose DATA column names the image file
        File jpg = new File(app.getCacheDir(), "picked.jpg");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(jpg));
        // The Gallery provider is registered under gallery.test, so the content uri below resolves
        // through its DATA column to the jpg written above.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        Uri picked = Uri.parse("content://gallery.test/images/" + Uri.encode(jpg.getAbsolutePath()));
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        String picture = String.valueOf(Page.answer(page.webView, "getPicture"));
        // The page must receive the picked file as a JPEG data url; the picture string doubles as
        // the assertion message.
        assertTrue(picture, picture.startsWith("data:image/jpeg;base64,/9j/"));

        call(page.webView, "getPicture", JSONObject.NULL);
        // A cancelled result with no data sends the page an empty string.
        shadowOf(page).receiveResult(started(), Activity.RESULT_CANCELED, null);
        assertEquals("", Page.answer(page.webView, "getPicture"));

        // no camera on this device: the page's camera call is told so and nothing starts
        call(page.webView, "getCamera", JSONObject.NULL);
        assertEquals("设备无摄像头", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
