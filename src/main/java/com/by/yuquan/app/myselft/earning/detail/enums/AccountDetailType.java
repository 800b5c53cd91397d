/*
 * Two kinds of account-detail listing, each with a fixed display label that getName returns.
 */
package com.by.yuquan.app.myselft.earning.detail.enums;

import java.io.Serializable;

public enum AccountDetailType implements Serializable {
    BALANCE_DETAIL("余额明细"),
    WITHDRAW_RECORD("提现记录");

    AccountDetailType(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }
}
