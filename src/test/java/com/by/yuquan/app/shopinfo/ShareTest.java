/*
 * Opens ShareActivity from the Taobao and JD detail screens. For Taobao it checks the three images
 * and the ticking of one of them, the copied text and password, and the three not-installed
 * toasts. It also checks that saving makes one create-share request and writes two files. For JD
 * it checks that there is a single image and that the copied password ends with the promotion
 * link.
 */
package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Sharing a goods from its detail screen (ShareActivity). */
public class ShareTest extends GoodsRowTestBase {

    @Test
    public void share_picksImages_copiesTextAndPassword_wechatAndQqNotInstalled_savesTheShareImage() {
        login("13800000001", "123456");
        ShopTaobaoInfoactivity tb = openRow(1, "云朵连衣裙 淘宝新款1号", ShopTaobaoInfoactivity.class);
        waitFor(() -> server.hits("taobao/goods-item") >= 1 && showsCollectState(tb));
        settle(5);
        tb.findViewById(R.id.share_layout).performClick();
        ShareActivity share = next(ShareActivity.class);
        settle(3);

        RecyclerView images = share.listView;
        assertEquals(3, images.getAdapter().getItemCount());
        // Tapping the second child must mark item 1 of the adapter's list as checked.
        images.getChildAt(1).performClick();
        assertTrue(((ShareAdapter) images.getAdapter()).getList().get(1).isCheck());

        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        share.fuzhi.performClick();
        String text = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must start with the goods title and end with the text in tishi; the
        // whole text is the assertion message.
        assertTrue(text, text.startsWith("云朵连衣裙 淘宝新款1号") && text.endsWith(share.tishi.getText().toString()));
        settle(1);
        share.fuzhiPwd.performClick();
        // The password copy puts the bare value on the clipboard, while tishi shows the same value
        // wrapped in ￥ on both sides.
        assertEquals(share.tishi.getText().toString(), "￥" + cm.getPrimaryClip().getItemAt(0).getText() + "￥");

        settle(1);
        share.findViewById(R.id.weinxin_layout).performClick();
        settle(3);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.qq_layout).performClick();
        settle(3);
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.pyq_layout).performClick();
        settle(3);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // saved: the server's share image in place of the first checked image, and the second image
        share.findViewById(R.id.bc_layout).performClick();
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving two images makes only one create-share request.
        assertEquals(1, server.hits("user/create-share"));
        int saved = 0;
        // Files are counted in three places: the public Pictures folder under the package name,
        // the app's external Pictures folder and a pictures folder under internal files. The count
        // holds whichever of these the screen writes to; a null folder or listing counts as zero.
        for (File dir : new File[]{new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getPackageName()), app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(app.getFilesDir(), "pictures")}) {
            saved += dir != null && dir.listFiles() != null ? dir.listFiles().length : 0;
        }
        assertEquals(2, saved);
    }

    @Test
    public void shareFromJd_copiesItsPromotionLink() {
        login("13800000001", "123456");
        ShopJingDongInfoactivity jd = openRow(2, "初见绿茶 京东新款1号", ShopJingDongInfoactivity.class);
        waitFor(() -> server.hits("jd/promotion-url") >= 1 && showsCollectState(jd));
        settle(5);
        jd.findViewById(R.id.share_layout).performClick();
        ShareActivity share = next(ShareActivity.class);
        // JD offers one image to share, against three for Taobao.
        assertEquals(1, share.listView.getAdapter().getItemCount());
        share.fuzhiPwd.performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // For JD the password copy holds the promotion link, which ends with goods 1000315 and
        // user 10001.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/buy/1000315?u=10001"));
    }
}
