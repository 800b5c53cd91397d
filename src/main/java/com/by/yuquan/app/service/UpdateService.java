/*
 * Downloads a zip of web assets on a new background thread, saves it as widget.zip in the cache
 * directory and unpacks it through ZipUtil. The downloaded archive is then deleted.
 */
package com.by.yuquan.app.service;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.ZipUtil;

import java.io.File;
import java.io.FileInputStream;

public class UpdateService {

    private static UpdateService updateService;

    private String TAG = "UpdateService";

    private UpdateService() {
    }

    public static UpdateService getInstance() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        return updateService;
    }


    // 目标文件存储的本地文件名
    public final String localFileName = "widget.zip";

    /**
     * Returns as soon as the thread starts; download and unzip run later, and their errors do not
     * reach the caller.
     */
    public void updateH5(final String url) throws Exception {

        // 新生成线程在后台进行文件的下载
        new Thread() {
            public void run() {
                super.run();
                HttpUitl.downloadFile(url, Url.DEFAULT_CACHE_DIR, localFileName);
                File file = new File(Url.DEFAULT_CACHE_DIR + localFileName);
                // If the download left no file, nothing is unzipped or deleted.
                if (file.exists()) {
                    try {
                        FileInputStream in = new FileInputStream(file);
                        // Any exception from opening or unzipping is swallowed, and the zip is
                        // deleted afterwards in either case.
                        ZipUtil.unzip(in);
                    } catch (Exception e) {
                    }
                    //删除刚下载的zip文件
                    file.delete();
                }
            }
        }.start();
    }

}
