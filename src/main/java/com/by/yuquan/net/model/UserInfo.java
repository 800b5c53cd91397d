package com.by.yuquan.net.model;

/**
 * 登录用户信息（偏好设置 USERINFO 里的 JSON，由 Gson 解析）。只取界面用到的字段。
 */
public class UserInfo {

    /** 用户 id（服务器可能给数字，Gson 转成文字） */
    private String uid;
    private String mobile;
    /** 余额 */
    private double credit3;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public double getCredit3() {
        return credit3;
    }
}
