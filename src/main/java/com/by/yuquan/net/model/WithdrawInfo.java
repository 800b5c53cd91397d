/*
 * Gson model of one withdrawal record. Status, type and remark are kept as the server's text. Only
 * getStatus replaces a missing value, so callers can compare status without a null check.
 */
package com.by.yuquan.net.model;

/**
 * 提现记录 user/withdraw-list 的一项
 */
public class WithdrawInfo {

    /** 提现方式，如 alipay、wxpay */
    private String type;
    /** 收款账号 */
    private String pay_to;
    private String created_at;
    private String updated_at;
    private double amount;
    /** 手续费 */
    private double fee;
    /** 状态文字，如 审核中、已到账、已拒绝 */
    private String status;
    /** 拒绝原因 */
    private String remark;
    private String trade_sn;

    public String getType() {
        return type;
    }

    public String getPay_to() {
        return pay_to;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    /** 没有状态时返回空串 */
    public String getStatus() {
        // Example: a record with no status key gives "" instead of null. The other String getters
        // can still return null.
        return status == null ? "" : status;
    }

    public String getRemark() {
        return remark;
    }

    public String getTrade_sn() {
        return trade_sn;
    }
}
