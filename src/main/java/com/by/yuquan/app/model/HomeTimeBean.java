package com.by.yuquan.app.model;

import java.io.Serializable;

/**
 * 限时抢购的一个时间段: the label shown ("10:00"), the tag sent to the server as hour_type, and
 * whether it is the selected slot.
 */
public class HomeTimeBean implements Serializable {
    private String time;
    private int tag;
    private boolean select;

    public HomeTimeBean(String time, int tag, boolean select) {
        this.time = time;
        this.tag = tag;
        this.select = select;
    }

    public String getTime() {
        return time;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
