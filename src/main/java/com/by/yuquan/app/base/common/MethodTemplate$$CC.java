/*
 * Runs an instance's setupView, setupData and setupListener steps, in that order.
 */
package com.by.yuquan.app.base.common;

public abstract class MethodTemplate$$CC {
     public static void init(MethodTemplate instance) {
        instance.setupView();
        instance.setupData();
        instance.setupListener();
    }
}
