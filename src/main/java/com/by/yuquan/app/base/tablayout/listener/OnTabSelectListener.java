package com.by.yuquan.app.base.tablayout.listener;

/**
 * Tab taps of SlidingTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
