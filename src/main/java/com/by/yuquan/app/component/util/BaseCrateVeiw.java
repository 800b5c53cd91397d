package com.by.yuquan.app.component.util;

import java.util.List;

/**
 * Builds views from a config list (entries {name, params}).
 */
public interface BaseCrateVeiw {
    void createView(List list);
}
