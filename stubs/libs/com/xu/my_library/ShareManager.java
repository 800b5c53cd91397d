/*
 * Stand-in for the maker's share/save helper library (not served): only the members the app calls.
 * Shares images or a link to WeChat ("wchat") or QQ ("qq", "qq_zone") through the system share
 * intent aimed at that app's package; when the app isn't installed it shows a toast and reports
 * fail(). Images are downloaded first (Tools.saveImageToSdCard) on a worker thread. The int
 * argument is the scene the app passes (0 chat, 1 moments/zone); a package-targeted intent lets
 * the user pick the target inside the app.
 */
package com.xu.my_library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ShareManager {

    public interface ShareLister {
        void success();

        void fail();
    }

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareManager(Context context) {
        this.context = context;
    }

    /** Shares the images (and text) to the channel "wchat", "qq" or "qq_zone". */
    public void setShareImage(final int type, final ArrayList<String> images, final String text, String channel,
                              final ShareLister lister) {
        final String pkg = packageOf(channel);
        if (!checkInstalled(pkg, lister)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = download(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uris.isEmpty()) {
                            toast("图片下载失败");
                            if (lister != null) {
                                lister.fail();
                            }
                            return;
                        }
                        Intent intent = imagesIntent(uris);
                        if (!TextUtils.isEmpty(text)) {
                            intent.putExtra(Intent.EXTRA_TEXT, text);
                        }
                        intent.setPackage(pkg);
                        launch(intent, lister);
                    }
                });
            }
        }.start();
    }

    /** Shares a link as text (title, content, url) to the channel. */
    public void setShareUrl(int type, String url, String title, String content, String channel) {
        String pkg = packageOf(channel);
        if (!checkInstalled(pkg, null)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(content)) {
            sb.append(content).append('\n');
        }
        sb.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.setPackage(pkg);
        launch(intent, null);
    }

    /** Downloads the images and offers them to any app through the system chooser. */
    public void systemShareImages(final ArrayList<String> images) {
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = download(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uris.isEmpty()) {
                            toast("图片下载失败");
                            return;
                        }
                        Intent chooser = Intent.createChooser(imagesIntent(uris), "分享到");
                        launch(chooser, null);
                    }
                });
            }
        }.start();
    }

    private static String packageOf(String channel) {
        return "wchat".equals(channel) ? WECHAT : QQ;
    }

    private boolean checkInstalled(String pkg, ShareLister lister) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            toast(WECHAT.equals(pkg) ? "您还没有安装微信" : "您还没有安装QQ");
            if (lister != null) {
                lister.fail();
            }
        }
        return installed;
    }

    private ArrayList<Uri> download(ArrayList<String> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (images == null) {
            return uris;
        }
        for (String url : images) {
            String path = Tools.saveImageToSdCard(context, url);
            if (path == null) {
                continue;
            }
            Uri uri = null;
            try {
                // a content uri other apps may read (file uris are refused on newer systems)
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
                        new File(path).getName(), null);
                if (inserted != null) {
                    uri = Uri.parse(inserted);
                }
            } catch (Exception e) {
                uri = null;
            }
            uris.add(uri != null ? uri : Uri.fromFile(new File(path)));
        }
        return uris;
    }

    private static Intent imagesIntent(ArrayList<Uri> uris) {
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void launch(Intent intent, ShareLister lister) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (lister != null) {
                lister.success();
            }
        } catch (ActivityNotFoundException e) {
            toast("分享失败");
            if (lister != null) {
                lister.fail();
            }
        }
    }

    private void toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
