/*
 * Checks the web screens reached from links, buttons and tabs: after routing, it picks up the
 * activity or fragment that opened and checks the URL or HTML it loaded and how it answers the
 * page's bridge calls. Logging in comes first wherever a screen needs the user. The first test
 * shows that a web link routed before login opens the login selection screen instead. Page.call
 * plays the page's own calls through _dsbridge, and title and page-finished events are fired by
 * hand because the Robolectric WebView loads nothing. Expected user values and request counts come
 * from the test server.
 */
package com.by.yuquan.app.webview;

import com.by.yuquan.app.AppTestBase;
import static com.by.yuquan.app.webview.Page.call;
import static com.by.yuquan.app.webview.Page.json;
import static com.by.yuquan.app.webview.Page.route;
import static com.by.yuquan.app.webview.Page.screen;
import static com.by.yuquan.app.webview.Page.started;
import static com.by.yuquan.app.webview.Page.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginPhoneActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Titled pages, agreements, the agent and invite pages, the goods-tag page and the H5 tabs. */
public class TitledPagesTest extends AppTestBase {

    /**
     * A full http link routes to the titled web screen, both as a link and as a tab.
     */
    private static final String SITE = "http://www.coupon-app.example/dist/";

    @Test
    public void webLinkOpensTheTitledPageAfterLogin_aTaobaoDetailLinkInItOpensTheGoods() {
        // Routed before login, the link does not open the page; the next intent is the login
        // selection screen.
        route(SITE);
        assertEquals(LoginSelectActivity.class.getName(), screen(started()));
        login("13800000001", "123456");
        route(SITE);
        AutoTitleWebViewActiuvity page = next(AutoTitleWebViewActiuvity.class);
        assertEquals(SITE, shadowOf(page.webView).getLastLoadedUrl());
        // receiveParams answers with a field of the logged-in user, so invite_code must match the
        // server's record for the same phone.
        assertEquals(server.user("13800000001").get("invite_code"), call(page.webView, "receiveParams", "invite_code").opt("data"));

        WebView web = page.webView;
        // The client intercepts an item-detail URL (it returns true) and opens the goods screen
        // instead; the id query value 600000007 becomes origin_id in the good map extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.taobao.com/item/detail.htm?id=600000007"));
        Intent goods = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), screen(goods));
        assertEquals("600000007", String.valueOf(((HashMap) goods.getSerializableExtra("good")).get("origin_id")));
    }

    @Test
    public void pageOpenedWithATitleShowsThePagesTitleAndItsBackClosesIt() {
        login("13800000001", "123456");
        route("/pullNew");
        AutoWebViewActivity1 rules = next(AutoWebViewActivity1.class);
        // open with type page and a protocol-relative URL opens the titled screen, which loads it
        // with http: in front.
        call(rules.webView, "open", json("type", "page", "url", "//www.coupon-app.example/dist/#/rules"));
        AutoTitleWebViewActivity1 page = next(AutoTitleWebViewActivity1.class);
        WebView web = view(page.webView);
        assertEquals("http://www.coupon-app.example/dist/#/rules", shadowOf(web).getLastLoadedUrl());
        // The title arrives through the chrome client and the page-finished event through the web
        // client; both are fired by hand, as a real WebView would, before the title bar is
        // checked.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动规则");
        Page.finished(page.webView);
        assertEquals("活动规则", ((TextView) page.findViewById(R.id.titleBar_title)).getText().toString());
        // The title bar's back button finishes the screen.
        page.findViewById(R.id.titleBar_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementFromTheLoginScreenAndPrivacyPolicyShowTheServersTexts() {
        // The agreement link on the phone login screen opens NoTokenWebViewActivity, and no login
        // happens first.
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        login.findViewById(R.id.readxy).performClick();
        NoTokenWebViewActivity agreement = next(NoTokenWebViewActivity.class);
        // The agreement text is fetched and loaded as HTML data, so the test waits for
        // loadDataWithBaseURL rather than a loaded URL.
        waitFor(() -> shadowOf(view(agreement.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view(agreement.webView)).getLastLoadDataWithBaseURL().data.contains("注册即表示同意本协议"));
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.titleBar_title)).getText().toString());
        // the page's back closes it
        ((com.by.yuquan.app.webview.base.WebViewBaseObject) shadowOf(view(agreement.webView)).getJavascriptInterface("android")).back();
        assertTrue(agreement.isFinishing());

        // the settings screen's privacy link
        NoTokenWebViewActivity.startBaseWebViewActivity(login, 2);
        NoTokenWebViewActivity privacy = next(NoTokenWebViewActivity.class);
        waitFor(() -> shadowOf(view(privacy.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view(privacy.webView)).getLastLoadDataWithBaseURL().data.contains("我们只收集提供服务所需的信息"));
        assertEquals(1, server.hits("user/secret"));
    }

    @Test
    public void partnershipAndHelpOpenTheAgentPageWithItsBridge() {
        // Help routes without a login and carries its title and type in the query; it opens the
        // agent screen on the help-centre URL.
        route("/help?title=帮助中心&type=9");
        ShenQDaiLiActivity help = next(ShenQDaiLiActivity.class);
        assertEquals(Url.HELPCENTER, shadowOf(view(help.webView)).getLastLoadedUrl());
        login("13800000001", "123456");
        route("/partnership");
        ShenQDaiLiActivity agent = next(ShenQDaiLiActivity.class);
        assertEquals(Url.PARTNERSHIP, shadowOf(view(agent.webView)).getLastLoadedUrl());
        // The agent page's bridge answers toast by showing the msg field.
        call(agent.webView, "toast", json("msg", "申请已提交"));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitePageSharesByTypeAndCopiesTheText() {
        login("13800000001", "123456");
        route("/newactivities");
        LaxinActivity_zhisheng page = next(LaxinActivity_zhisheng.class);
        assertEquals(Url.NEWACTIVITIES, shadowOf(view(page.webView)).getLastLoadedUrl());

        // Share types 1 and 2 both end in the not-installed toast here; the reset between them
        // makes the second wait need a fresh toast rather than the first one.
        call(page.webView, "inviteShare", json("type", 1, "url", "poster1"));
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        call(page.webView, "inviteShare", json("type", 2, "url", "poster1"));
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Type 3 shows the wait toast; type 4 copies its content field to the clipboard and then
        // shows the copy toast.
        call(page.webView, "inviteShare", json("type", 3, "url", "poster1"));
        assertTrue(ShadowToast.showedToast("请稍后"));
        call(page.webView, "inviteShare", json("type", 4, "content", "来一起省钱 ABC"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来一起省钱 ABC", cm.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> ShadowToast.showedToast("复制链接成功"));
    }

    @Test
    public void goodsTagLinkOpensTheCouponVideoPage_whichIsToldTheDevice() {
        login("13800000001", "123456");
        Linked tag = new Linked();
        // With an empty URL, the link goes by type 4 alone to the coupon video screen.
        tag.setUrl("");
        tag.setType("4");
        Page.route(tag);
        DouquanWebViewActivity page = next(DouquanWebViewActivity.class);
        assertEquals(Url.VIDEO_COUPON, shadowOf(view(page.webView)).getLastLoadedUrl());
        Page.finished(page.webView);
        // Once the page has finished, the app calls the page's deviceType function.
        assertTrue(Page.lastScript(page.webView).contains("\"method\":\"deviceType\""));
    }

    @Test
    public void h5TabsLoadTheirPagesAndAnswerThePage() {
        login("13800000001", "123456");
        // The tab is built from the same link as a fragment; its receiveParams uid must equal the
        // server's uid as text.
        AutoWebViewFragment1 pullNew = (AutoWebViewFragment1) tab("/pullNew");
        assertEquals(Url.PULLNEW, shadowOf(view(pullNew.webView)).getLastLoadedUrl());
        assertEquals(server.user("13800000001").get("uid").toString(), call(pullNew.webView, "receiveParams", "uid").opt("data"));

        AutoTitleWebViewFragment1 web = (AutoTitleWebViewFragment1) tab(SITE);
        assertEquals(SITE, shadowOf(view(web.webView)).getLastLoadedUrl());
        // a tab has no way back
        assertEquals("0", call(web.webView, "receiveParams", "isShowBack").opt("data"));
        // openWin with an app path starts the matching native screen, whose class name the
        // assertion gives.
        call(web.webView, "openWin", "/wxbind");
        assertEquals("com.by.yuquan.app.myselft.setting.BindUnbindWxActivity", screen(started()));
    }

    /** Builds the tab for a link as the main screen does and shows it. */
    private BaseFragment tab(String url) {
        // A plain FragmentActivity hosts the tab; commitNow attaches it at once, so its WebView
        // exists when the caller reads it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Linked linked = new Linked();
        linked.setUrl(url);
        BaseFragment tab = ActivityManager.getInstance().getFragmentFromLink(host, linked);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }
}
