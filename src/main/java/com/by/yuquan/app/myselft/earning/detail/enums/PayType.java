/*
 * Turns the type value of a withdrawal record into its display name.
 */
package com.by.yuquan.app.myselft.earning.detail.enums;

/**
 * 提现方式：type 为服务端记录里的值，name 为显示的名称。
 */
public enum PayType {
    ALIPAY("alipay", "支付宝"),
    WEIXIN("weixin", "微信"),
    /**
     * Both weixin and wxpay show the same name.
     */
    WXPAY("wxpay", "微信");

    private String type;
    private String name;

    PayType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * 按提现记录的 type 取名称；未知的类型原样显示。
     */
    public static String getNameByType(Object type) {
        // Matching ignores case, so "ALIPAY" gives 支付宝. A null type becomes "null" and matches
        // nothing.
        String t = String.valueOf(type);
        for (PayType payType : values()) {
            if (payType.type.equalsIgnoreCase(t)) {
                return payType.name;
            }
        }
        // For an unknown type such as "bank" the text comes back unchanged; for null it is "".
        return type == null ? "" : t;
    }
}
