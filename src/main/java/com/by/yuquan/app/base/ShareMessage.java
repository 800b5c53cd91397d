/*
 * Serializable holder for a share's title, description and image addresses, which the share screen
 * reads back from an Intent extra.
 */
package com.by.yuquan.app.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享内容：标题、描述和图片地址，作为 Intent 的 "obj" 传给分享页。
 */
public class ShareMessage implements Serializable {

    /**
     * A fixed id keeps a written instance readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private ArrayList<String> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        // Null becomes an empty list, so getImages never returns null.
        this.images = images == null ? new ArrayList<String>() : images;
    }
}
