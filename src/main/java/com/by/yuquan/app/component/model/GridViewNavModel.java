package com.by.yuquan.app.component.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data of a sliding nav strip (config "edit-nav-slide"): params {bgColor, color, rows (default 2),
 * num (icons per row on one screen, default 5), items: [{img, text, color, link}]}.
 */
public class GridViewNavModel {
    private String bgColor = "";
    private String color = "";
    private int rows = 2;
    private int num = 5;
    private List<Map> items = new ArrayList<>();

    public GridViewNavModel(LinkedTreeMap params) {
        if (params == null) return;
        bgColor = ConfigItems.str(params, "bgColor");
        color = ConfigItems.str(params, "color");
        rows = Math.max(1, ConfigItems.num(params, "rows", 2));
        num = Math.max(1, ConfigItems.num(params, "num", 5));
        items = ConfigItems.items(params.get("items"));
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getColor() {
        return color;
    }

    public int getRows() {
        return rows;
    }

    public int getNum() {
        return num;
    }

    public List<Map> getItems() {
        return items;
    }
}
