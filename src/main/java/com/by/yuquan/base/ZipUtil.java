/*
 * Extracts a zip stream into the app folder on external storage, returning 0 on success and -1
 * when storage is not mounted or any exception occurs. One StringBuffer holds the root path;
 * before each entry it is cut back to the root, then extended with the entry name. Entries whose
 * canonical path falls outside the root are skipped. Directories are created as they are met, and
 * each file entry is recreated empty before its bytes are copied from the archive stream.
 */
package com.by.yuquan.base;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ZipUtil {

    /**
     * 解压 Zip文件到 SD 卡的应用目录
     *
     * @param is zip 数据流
     * @return 0 成功，-1 失败
     */
    public static int unzip(InputStream is) {
        // Stays 0 unless the catch below sets it to -1.
        int result = 0;
        //解压路径
        StringBuffer destPath = new StringBuffer();
        String state = android.os.Environment.getExternalStorageState();
        //判断是否已挂载
        if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            destPath.append(Environment.getExternalStorageDirectory()
                    .toString());
            // For example, a storage root of "/storage/emulated/0" gives
            // "/storage/emulated/0/uquan", whose length of 25 is saved below as the point to cut
            // back to.
            destPath.append(Url.FOLDERNAME);
        } else {
            return -1;
        }
        //创建一个zip文件输入流
        ZipArchiveInputStream inputStream = new ZipArchiveInputStream(is, "utf-8", true);
        //获取跟路径的长度
        int destPathLength = destPath.length();
        FileOutputStream fos = null;
        //开始解压
        try {
            byte[] buf = new byte[1024 * 8];
            // Canonicalised once so each entry's canonical path can be prefix-checked against it;
            // appending the separator in those checks keeps a sibling folder such as "uquan2" from
            // passing.
            String rootPath = new File(destPath.toString()).getCanonicalPath();
            for (ArchiveEntry entry; (entry = inputStream.getNextEntry()) != null; ) {
                //恢复到解压根路径
                if (destPath.length() > destPathLength) {
                    // Drops the previous entry's suffix: after "/a/b.txt" the buffer is cut back
                    // to the saved length before the next name is appended.
                    destPath.delete(destPathLength, destPath.length());
                }
                if (entry.isDirectory()) {
                    String name = entry.getName();
                    // Directory names end in a slash, which is removed here, so "img/" becomes
                    // "img" and the path reads root/img.
                    String uriName = name.substring(0, name.length() - 1);
                    destPath.append(File.separator);
                    destPath.append(uriName);
                    File f = new File(destPath.toString());
                    //跳过解压路径之外的条目
                    if (!f.getCanonicalPath().startsWith(rootPath + File.separator)) {
                        continue;
                    }
                    if (!f.exists()) {
                        // mkdir creates only the last level, so it needs the parent to exist
                        // already; file entries below use mkdirs instead.
                        f.mkdir();
                    }
                } else {
                    //如果是文件则将输入流写入文件
                    destPath.append(File.separator);
                    destPath.append(entry.getName());
                    File saveFile = new File(destPath.toString());
                    //跳过解压路径之外的条目
                    if (!saveFile.getCanonicalPath().startsWith(rootPath + File.separator)) {
                        continue;
                    }
                    //先判断路径是否存在，不存在生成路径
                    if (!saveFile.exists()) {
                        //先判断文件目录是否存在
                        File parentFile = saveFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        //然后生成文件
                        saveFile.createNewFile();
                    } else {
                        // An existing file is deleted and recreated so the copy starts from an
                        // empty file.
                        saveFile.delete();
                        saveFile.createNewFile();
                    }
                    //将文件输入流写入文件
                    fos = new FileOutputStream(saveFile);

                    // read on the archive stream returns bytes of the current entry only and -1 at
                    // that entry's end, so this loop copies exactly one entry.
                    while (true) {
                        final int count = inputStream.read(buf);
                        if (count == -1)
                            break;
                        fos.write(buf, 0, count);
                    }
                    fos.close();
                }
            }
        } catch (Exception e) {
            // Any failure ends the whole loop; entries already written stay on disk.
            result = -1;
        } finally {
            try {
                inputStream.close();
                if (null != fos) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {

            }
        }

        return result;
    }

}
