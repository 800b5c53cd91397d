package com.by.yuquan.app.home.search;

/**
 * 天猫 goods list: the HomeSearchFragment list for type 9 (key "hdk_9"), which the host passes as
 * extras; type 9 and the title 天猫 also hold when the host passes none.
 */
public class HomeTianmaoSearchFragment extends HomeSearchFragment {

    @Override
    protected int defaultType() {
        return 9;
    }

    @Override
    protected String defaultName() {
        return "天猫";
    }
}
