/*
 * Gson model of one fan's team page: the fan's own profile in user_info, counts and money totals,
 * and info, the people below the fan. Each InfoBean carries the same counts and totals for one of
 * those people. InfoBean is Serializable, so an entry can be put into an Intent or Bundle as an
 * extra. Keys absent from the JSON leave ints and doubles at 0 and strings, objects and the list
 * at null.
 */
package com.by.yuquan.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * user/my-team-user 的返回：某个粉丝本人的信息、统计和他的下级列表
 */
public class TeamFansPersonInfo {

    /**
     * Null when the response has no user_info object.
     */
    private UserInfoBean user_info;
    /** 下级人数 */
    private int num;
    /** 订单数 */
    private int order;
    private double today_payment_share;
    private double thismonth_payment;
    private double last_month_Settlement;
    /**
     * Null rather than empty when the key is missing.
     */
    private List<InfoBean> info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public int getNum() {
        return num;
    }

    public int getOrder() {
        return order;
    }

    public double getToday_payment_share() {
        return today_payment_share;
    }

    public double getThismonth_payment() {
        return thismonth_payment;
    }

    public double getLast_month_Settlement() {
        return last_month_Settlement;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /** 粉丝本人 */
    public static class UserInfoBean {
        private String avatar;
        private String nickname;
        /**
         * The server's text, kept as is; it is not parsed into a number here.
         */
        private String lv;
        private String created_at;
        private String mobile;
        private String wx_number;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLv() {
            return lv;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWx_number() {
            return wx_number;
        }
    }

    /** 下级粉丝一项 */
    public static class InfoBean implements Serializable {
        private String uid;
        private String avatar;
        private String nickname;
        /** 打码的手机号 */
        private String encry_mobile;
        private String lv;
        private String created_at;
        private String wx_number;
        private int num;
        private int order;
        private double today_payment_share;
        private double thismonth_payment;
        private double last_month_Settlement;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEncry_mobile() {
            return encry_mobile;
        }

        public String getLv() {
            return lv;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getWx_number() {
            return wx_number;
        }

        public int getNum() {
            return num;
        }

        public int getOrder() {
            return order;
        }

        public double getToday_payment_share() {
            return today_payment_share;
        }

        public double getThismonth_payment() {
            return thismonth_payment;
        }

        public double getLast_month_Settlement() {
            return last_month_Settlement;
        }
    }
}
