/*
 * Lists the order sources in popup order, each with the code sent to the server and the label
 * shown.
 */
package com.by.yuquan.app.myselft.earning;

import java.io.Serializable;

/**
 * 订单类型：顺序与收益详情页弹窗里的 全部/淘宝/京东/拼多多/苏宁 一致，
 * type 为接口的 order_type 参数（与订单列表的 order_type 0-4 相同）。
 */
public enum OrderType implements Serializable {
    ALL("0", "全部"),
    TAOBAO("1", "淘宝"),
    JD("2", "京东"),
    PDD("3", "拼多多"),
    SUNING("4", "苏宁");

    /**
     * Sent as text, for example "2" for JD.
     */
    private String type;
    private String name;

    OrderType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
