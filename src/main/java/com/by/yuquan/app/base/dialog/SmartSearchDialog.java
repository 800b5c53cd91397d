/*
 * Reads the current clipboard text and, if it is not empty, offers it in an
 * IntelligentSearchDialog. Confirming the dialog opens HomeMainSearchActivity with that text and a
 * platform type. smartSearch is the entry point: it returns at once for an AutoWebViewActivity1
 * host. When the clipboard has no primary clip, or no first item, it hands the read to
 * ClipboardUtil and goes on in that callback. Both confirming and closing the dialog call
 * clearClipboard, which replaces the clip with empty text, so a later smartSearch finds nothing to
 * offer.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.utils.ClipboardUtil;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

/**
 * @Description: 智能搜索
 */
public class SmartSearchDialog {


    private static final String TAG = "SmartSearchDialog";


    /**
     * Private constructor, because the class only holds static helpers.
     */
    private SmartSearchDialog() {
    }

    /**
     * 智能搜索
     */
    public static void smartSearch(Activity activity) {
        //过滤不需要搜索的页面
        if (activity instanceof AutoWebViewActivity1) {
            return;
        }
        //获取剪切板
        ClipboardManager cmb = (ClipboardManager) AppApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);

        // getSystemService may return null, and then nothing is searched.
        if (null != cmb) {
            ClipData primaryClip = cmb.getPrimaryClip();
            if (null != primaryClip && primaryClip.getItemAt(0) != null) {
                CharSequence code = primaryClip.getItemAt(0).getText();
                if (code != null) {
                    String title = code.toString();
                    //简单搜索口令判断
                    if (!TextUtils.isEmpty(title)) {
                        //智能搜索商品
                        showIntelligentSearchDialog(activity, title);
                    }
                }
            } else {
                // Reached when there is no primary clip or its first item is null. The text then
                // arrives through the ClipboardUtil callback, and the dialog is shown only for a
                // non-empty result.
                ClipboardUtil clipboardUtil = new ClipboardUtil();
                clipboardUtil.setClipDataCallback(result -> {
                    if (!TextUtils.isEmpty(result)) {
                        //智能搜索商品
                        showIntelligentSearchDialog(activity, result);
                    }
                });
                clipboardUtil.execute();

            }
        }
    }

    /**
     * 显示智能搜索信息
     *
     * @param content 搜索内容
     */
    private static void showIntelligentSearchDialog(Activity activity, String content) {
        IntelligentSearchDialog intelligentSearchDialog = new IntelligentSearchDialog(activity, R.style.dialog, content, new IntelligentSearchDialog.OnJumpListener() {
            @Override
            public void onClick(Dialog dialog, String content, String goodsType) {
                // Clearing first means the same text is not offered again the next time
                // smartSearch runs.
                clearClipboard();
                Intent intent = new Intent(activity, HomeMainSearchActivity.class);
                intent.putExtra("keywork", content);
                // goodsType must be non-null, because a switch on a null String throws
                // NullPointerException. For example, "JD" gives type 1, while any code other than
                // the four listed leaves the "type" extra unset.
                switch (goodsType) {
                    case "TB":
                        intent.putExtra("type", 0);
                        break;
                    case "JD":
                        intent.putExtra("type", 1);
                        break;
                    case "PDD":
                        intent.putExtra("type", 2);
                        break;
                    case "SN":
                        intent.putExtra("type", 3);
                        break;
                }
                activity.startActivity(intent);
            }
        });
        if (!intelligentSearchDialog.isShowing()) {
            intelligentSearchDialog.show();

        }
        //没有关闭清空剪切板兜底
        intelligentSearchDialog.setOnCloseListener(SmartSearchDialog::clearClipboard);
    }

    /**
     * 清空剪切板
     */

    public static void clearClipboard() {

        ClipboardManager cmb = (ClipboardManager) AppApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);

        if (null != cmb) {
            // An empty plain-text clip, rather than a removed one, keeps the next smartSearch
            // quiet: its text is empty, so TextUtils.isEmpty stops the dialog.
            cmb.setPrimaryClip(ClipData.newPlainText("clear", ""));
        }
    }
}
