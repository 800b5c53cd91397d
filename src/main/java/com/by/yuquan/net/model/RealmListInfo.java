package com.by.yuquan.net.model;

/**
 * 域名列表 home/get-realm-list 的一项，整表以 JSON 缓存在 SpUtil 里。
 */
public class RealmListInfo {

    /** 名称 */
    private String name;
    /** 域名地址 */
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
