/*
 * Share screen for a ShareMessage passed as the extra obj. It lists the message's images
 * horizontally with check marks through ShareAdapter, shows the title and description, and routes
 * each button in onClick. Copy puts the description on the clipboard, and save downloads the
 * checked images on a worker thread. The WeChat, Moments, QQ and Qzone buttons copy the text, show
 * a loading dialog and start a share. Worker and share callbacks report back as messages to the
 * handler built in onCreate, which toasts the save result or dismisses the dialog.
 */
package com.by.yuquan.app.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.base.PermissionUtils;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

/**
 * Shares a material (extra "obj" = ShareMessage: title, desc, images): pick images (the first is
 * pre-checked), copy the text, share to WeChat, Moments, QQ or Qzone, or save the picked images.
 */
public class ShareActivity_1 extends BaseActivity {
    private ShareMessage message;
    private ShareAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate on the main thread, so its callback runs there whichever thread sends
     * the message.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_1_layout);
        ((TextView) findViewById(R.id.titleBar_title)).setText("分享");
        findViewById(R.id.titleBar_back).setOnClickListener(this);
        message = (ShareMessage) getIntent().getSerializableExtra("obj");
        // Without the extra nothing can be shown, so the screen closes after a toast. The return
        // keeps the rest of onCreate from running with a null message.
        if (message == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 carries the saved count in arg1 and the failed count in arg2 from
                    // the save thread. For example, 3 and 1 shows saved 3 and failed 1, while 0
                    // failures shows the plain success toast.
                    case 0:
                        Toast.makeText(ShareActivity_1.this, msg.arg2 == 0 ? "图片保存成功"
                                : "保存成功" + msg.arg1 + "张，失败" + msg.arg2 + "张", Toast.LENGTH_SHORT).show();
                        break;
                    // Share success and share failure both just close the loading dialog.
                    case 200:
                    case 400:
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
        ArrayList<ShareAdapter.ImageModel> images = new ArrayList<>();
        if (message.getImages() != null) {
            for (int i = 0; i < message.getImages().size(); i++) {
                ShareAdapter.ImageModel image = new ShareAdapter.ImageModel();
                // String.valueOf turns a null entry into the text null rather than throwing.
                image.setImgUrl(String.valueOf(message.getImages().get(i)));
                // Only the first image starts checked, so a share works without any picking.
                image.setCheck(i == 0);
                images.add(image);
            }
        }
        adapter = new ShareAdapter(this, images);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        // This layout manager logs the list-inconsistency IndexOutOfBoundsException instead of
        // letting it crash.
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        ((TextView) findViewById(R.id.title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.share_desc)).setText(message.getDesc());
        // Only these ids and the back button are wired to onClick.
        int[] buttons = {R.id.fuzhi, R.id.weinxin_layout, R.id.pyq_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.bc_layout};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Reads the current check state from the adapter's list, in list order; the result may be
     * empty.
     */
    private ArrayList<String> checkedImages() {
        ArrayList<String> checked = new ArrayList<>();
        for (ShareAdapter.ImageModel image : adapter.getList()) {
            if (image.isCheck()) {
                checked.add(image.getImgUrl());
            }
        }
        return checked;
    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", message.getDesc()));
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleBar_back) {
            finish();
            return;
        }
        if (id == R.id.fuzhi) {
            copyText();
            return;
        }
        // Every action below needs at least one checked image.
        final ArrayList<String> images = checkedImages();
        if (images.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (id == R.id.bc_layout) {
            // Saving downloads images, so it runs off the main thread. The counts go back through
            // the handler, because the toast must be shown on the main thread.
            new Thread() {
                @Override
                public void run() {
                    int ok = 0;
                    int failed = 0;
                    for (String url : images) {
                        if (Tools.saveImageToSdCard(ShareActivity_1.this, url) != null) {
                            ok++;
                        } else {
                            failed++;
                        }
                    }
                    handler.sendMessage(handler.obtainMessage(0, ok, failed));
                }
            }.start();
            return;
        }
        // The share text goes to the clipboard too, since image shares carry no text.
        copyText();
        // An open dialog means a share is already running, so repeated taps are ignored until a
        // callback dismisses it.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        ShareManager.ShareLister lister = new ShareManager.ShareLister() {
            @Override
            public void success() {
                // ShareUtils may call these on a worker thread, so they only post to the handler.
                handler.sendEmptyMessage(200);
            }

            @Override
            public void fail() {
                handler.sendEmptyMessage(400);
            }
        };
        if (id == R.id.pyq_layout) {
            // Moments goes through ShareUtils with scene 1 and shares only the first checked
            // image.
            ShareUtils.getInstance(this).shareImageToWx(images.get(0), message.getTitle(), message.getDesc(), 1, lister);
        } else if (id == R.id.weinxin_layout) {
            PermissionUtils.checkPermission(this);
            new ShareManager(this).setShareImage(0, images, message.getTitle(), "wchat", lister);
        } else if (id == R.id.qq_layout) {
            PermissionUtils.checkPermission(this);
            new ShareManager(this).setShareImage(0, images, message.getTitle(), "qq", lister);
        } else if (id == R.id.qqkongjian_layout) {
            PermissionUtils.checkPermission(this);
            new ShareManager(this).setShareImage(1, images, message.getTitle(), "qq_zone", lister);
        }
    }
}
