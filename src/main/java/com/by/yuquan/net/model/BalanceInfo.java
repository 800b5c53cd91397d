/*
 * Gson model of one balance change: a description, the creation time as text and the amount.
 * Fields missing from the JSON stay null or 0.0.
 */
package com.by.yuquan.net.model;

/**
 * 余额记录 user/user-log 的一项
 */
public class BalanceInfo {

    /** 变动说明 */
    private String op;
    private String created_at;
    /** 变动金额 */
    private double credit3;

    public String getOp() {
        return op;
    }

    public String getCreated_at() {
        return created_at;
    }

    public double getCredit3() {
        return credit3;
    }
}
