/*
 * Lists the four earning periods the earnings screens can show, each with a display name, a short
 * name, the type string sent to the earnings API and a period unit used in label text.
 */
package com.by.yuquan.app.myselft.earning;

import java.io.Serializable;

/**
 * <pre>
 *
 *     desc   :收益时间类型
 * </pre>
 */
public enum EarningDateType implements Serializable {

	/**
	 * name:日期全称 shortName：日期简称 type：接口参数 timeType:时间类型
	 */
	TODAY_EARNING("今日收益", "今日", "today", "日"),
	YESTERDAY_EARNING("昨日收益", "昨日", "yesterday", "日"),
	CURRENT_MONTH_EARNING("本月收益", "本月", "month", "月"),
	LAST_MONTH_EARNING("上月收益", "上月", "lastmonth", "月");

	private String name;
	private String shortName;
	private String type;
	private String timeType;

	/**
	 * The period unit is one value shared by both day constants and another shared by both month
	 * constants.
	 */
	EarningDateType(String name, String shortName, String type, String timeType) {
		this.name = name;
		this.shortName = shortName;
		this.type = type;
		this.timeType = timeType;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public String getType() {
		return type;
	}

	public String getTimeType() {
		return timeType;
	}
}
