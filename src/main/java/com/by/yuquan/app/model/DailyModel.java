package com.by.yuquan.app.model;

import java.io.Serializable;

/**
 * Row type of the deprecated daily-goods list (GoodGoodsFragment only names it as the element type
 * of its list; the rows it really holds are the server's maps).
 */
public class DailyModel implements Serializable {
}
