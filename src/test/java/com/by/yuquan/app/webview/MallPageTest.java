/*
 * Drives the two mall web screens end to end under Robolectric: it grants permissions, logs in,
 * routes a link, picks up the opened activity and reads what the app pushed into its WebView
 * through the Page helpers. The first test sets a GPS fix and checks that it reaches the page's
 * getNameFromCoords. It then calls FNScanner twice, once letting the scanner screen come back
 * cancelled and once feeding back a decoded result. The second test sets no fix and leaves CAMERA
 * ungranted, so the page is told the lookup failed and the scan call turns into a permission
 * request.
 */
package com.by.yuquan.app.webview;

import com.by.yuquan.app.AppTestBase;
import static com.by.yuquan.app.webview.Page.call;
import static com.by.yuquan.app.webview.Page.route;
import static com.by.yuquan.app.webview.Page.screen;
import static com.by.yuquan.app.webview.Page.started;
import static com.by.yuquan.app.webview.Page.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.base.Url;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/**
 * The mall pages: the device's location goes to the page's getNameFromCoords, and the page's scan
 * (FNScanner) gets what the scanner returns.
 */
public class MallPageTest extends AppTestBase {

    @Test
    public void mallHomeTellsThePageWhereTheDeviceIs_andGetsTheScannedCode() throws Exception {
        // CAMERA is granted here so that FNScanner opens the scanner screen, not the permission
        // request the second test gets.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        // The provider has to be enabled and hold a last-known fix; the page call below sends it
        // longitude first, so 121.4737 comes before 31.2304.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        login("13800000001", "123456");
        route("/mall/home");
        UshangchengWebViewActivity mall = next(UshangchengWebViewActivity.class);
        assertEquals(Url.MALL_HOME, shadowOf(view(mall.webView)).getLastLoadedUrl());
        // The coordinates reach the page asynchronously, so the test polls until the app has
        // evaluated a page-function script, then reads it.
        waitFor(() -> Page.lastPageCall(mall.webView) != null);
        JSONObject told = Page.lastPageCall(mall.webView);
        assertEquals("getNameFromCoords", told.getString("method"));
        // no geocoder answers here, so the street is empty
        assertEquals("[\"121.4737\",\"31.2304\",\"\",\"success\"]", told.getString("data"));

        // the page scans a shop's code; this device has no camera, so the scanner says so and returns nothing
        call(mall.webView, "FNScanner", JSONObject.NULL);
        // started() idles the main looper and takes the next intent without running its screen, so
        // the scanner is built by hand from that same intent.
        Intent scan = started();
        assertEquals(CaptureActivity.class.getName(), screen(scan));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // No camera is found under Robolectric, so the scanner finishes during setup with
        // RESULT_CANCELED and shows its toast.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals("未检测到摄像头，无法扫码", ShadowToast.getTextOfLatestToast());
        // The scanner was built outside the mall's task, so its cancelled result is handed back by
        // hand; a cancelled result with null data gives the mall's failure toast.
        shadowOf(mall).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());

        // a scan as the scanner returns it goes to the page
        call(mall.webView, "FNScanner", JSONObject.NULL);
        Intent again = started();
        // The mall reads the scan from DECODED_CONTENT_KEY, and Page.answer takes the data field
        // out of the cb_FNScanner callback script.
        shadowOf(mall).receiveResult(again, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.DECODED_CONTENT_KEY, "https://www.coupon-app.example/shop?id=1001"));
        assertEquals("https://www.coupon-app.example/shop?id=1001", Page.answer(mall.webView, "FNScanner"));
    }

    @Test
    public void underShopWithoutALocationTellsThePageItFailed_scanWithoutCameraPermissionAsksForIt() throws Exception {
        // Only location is granted and no fix is set, so CAMERA stays denied and the location
        // lookup has nothing to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13800000001", "123456");
        route("/mall/underShop");
        UxiaodianWebViewActivity1 shop = next(UxiaodianWebViewActivity1.class);
        assertEquals(Url.MALL_UNDERSHOP, shadowOf(view(shop.webView)).getLastLoadedUrl());
        // settle(10) lets pending work run, and the page-finished event is fired by hand before
        // the last page call is read.
        settle(10);
        Page.finished(shop.webView);
        JSONObject told = Page.lastPageCall(shop.webView);
        assertEquals("getNameFromCoords", told.getString("method"));
        // With no fix, both coordinates go out as "0" and the status is fail instead of success.
        assertEquals("[\"0\",\"0\",\"\",\"fail\"]", told.getString("data"));

        // Without CAMERA, FNScanner asks for the permission rather than opening the scanner: the
        // next started intent is the permission-request action, and no screen follows it.
        call(shop.webView, "FNScanner", JSONObject.NULL);
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
