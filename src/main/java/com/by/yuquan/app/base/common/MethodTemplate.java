/*
 * Three setup hooks, which the default init runs as view, then data, then listener.
 */
package com.by.yuquan.app.base.common;

public interface MethodTemplate {
    void setupView();
    void setupData();
    void setupListener();

    default void init() {
        setupView();
        setupData();
        setupListener();
    }
}
