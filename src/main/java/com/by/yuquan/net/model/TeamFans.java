/*
 * Holds a team overview: one referrer record, several integer counters and a list of member
 * entries, each as a nested static bean. All three classes are mutable beans with unvalidated
 * setters, and each overrides toString to print every field. Only the member entry class
 * implements Serializable, so a whole TeamFans, or its referrer, cannot be written with Java
 * serialization even though its list entries can. The referrer and member beans describe similar
 * people, but several matching fields use different types, such as uid as int in one and String in
 * the other.
 */
package com.by.yuquan.net.model;

import java.io.Serializable;
import java.util.List;

public class TeamFans {

    /**
     * Null until set; toString then prints referrer=null, because string concatenation turns a
     * null reference into the text null.
     */
    private ReferrerBean referrer;
    /**
     * The counters are primitive ints, so a counter that was never set reads 0 and cannot be told
     * apart from a true zero.
     */
    private int numToday;
    private int numYesterday;
    private int numAll;
    /**
     * Like the counters above, num1, num2, num6 and num5 read 0 when never set.
     */
    private int num1;
    private int num2;
    private int num6;
    private int num5;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<InfoBean> info;

    public ReferrerBean getReferrer() {
        return referrer;
    }

    public void setReferrer(ReferrerBean referrer) {
        this.referrer = referrer;
    }

    public int getNumToday() {
        return numToday;
    }

    public void setNumToday(int numToday) {
        this.numToday = numToday;
    }

    public int getNumYesterday() {
        return numYesterday;
    }

    public void setNumYesterday(int numYesterday) {
        this.numYesterday = numYesterday;
    }

    public int getNumAll() {
        return numAll;
    }

    public void setNumAll(int numAll) {
        this.numAll = numAll;
    }

    public int getNum1() {
        return num1;
    }

    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public int getNum2() {
        return num2;
    }

    public void setNum2(int num2) {
        this.num2 = num2;
    }

    public int getNum6() {
        return num6;
    }

    public void setNum6(int num6) {
        this.num6 = num6;
    }

    public int getNum5() {
        return num5;
    }

    public void setNum5(int num5) {
        this.num5 = num5;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Builds the text by concatenation, calling ReferrerBean.toString for the referrer and the
     * list's toString, which calls InfoBean.toString on each entry. For example, numToday 3,
     * numAll 10 and no referrer give output starting TeamFans{referrer=null, numToday=3, and so
     * on. Nicknames and mobile numbers from the nested beans appear in the text, so logging it
     * writes them out.
     */
    @Override
    public String toString() {
        return "TeamFans{" +
                "referrer=" + referrer +
                ", numToday=" + numToday +
                ", numYesterday=" + numYesterday +
                ", numAll=" + numAll +
                ", num1=" + num1 +
                ", num2=" + num2 +
                ", num6=" + num6 +
                ", num5=" + num5 +
                ", info=" + info +
                '}';
    }

    /**
     * Describes the referrer, with numeric fields such as uid and created_at typed int, where
     * InfoBean uses String for its fields of the same names.
     */
    public static class ReferrerBean {

        /**
         * Primitive ints here read 0 when unset, so a uid of 0 can mean either a real 0 or no
         * value.
         */
        private int biz_id;
        private int uid;
        private String mobile;
        private String nickname;
        private String avatar;
        private String wx_avatar;
        private String lv;
        private int operator;
        private String wx_number;
        private int operatorLevel;
        private String superior;
        /**
         * An int here but a String in InfoBean, so code handling both must convert between them.
         */
        private int created_at;
        /**
         * Both Object-typed fields accept any value; check the runtime type before casting.
         */
        private Object service_qrcode;
        private Object levelInfo;

        public int getBiz_id() {
            return biz_id;
        }

        public void setBiz_id(int biz_id) {
            this.biz_id = biz_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWx_avatar() {
            return wx_avatar;
        }

        public void setWx_avatar(String wx_avatar) {
            this.wx_avatar = wx_avatar;
        }

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public int getOperator() {
            return operator;
        }

        public void setOperator(int operator) {
            this.operator = operator;
        }

        public String getWx_number() {
            return wx_number;
        }

        public void setWx_number(String wx_number) {
            this.wx_number = wx_number;
        }

        public int getOperatorLevel() {
            return operatorLevel;
        }

        public void setOperatorLevel(int operatorLevel) {
            this.operatorLevel = operatorLevel;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public Object getService_qrcode() {
            return service_qrcode;
        }

        public void setService_qrcode(Object service_qrcode) {
            this.service_qrcode = service_qrcode;
        }

        public Object getLevelInfo() {
            return levelInfo;
        }

        public void setLevelInfo(Object levelInfo) {
            this.levelInfo = levelInfo;
        }

        /**
         * Prints string fields inside single quotes and numeric and Object fields bare, so a null
         * mobile shows as mobile='null' while a null levelInfo shows as levelInfo=null.
         */
        @Override
        public String toString() {
            return "ReferrerBean{" +
                    "biz_id=" + biz_id +
                    ", uid=" + uid +
                    ", mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", wx_avatar='" + wx_avatar + '\'' +
                    ", lv='" + lv + '\'' +
                    ", operator=" + operator +
                    ", wx_number='" + wx_number + '\'' +
                    ", operatorLevel=" + operatorLevel +
                    ", superior='" + superior + '\'' +
                    ", created_at=" + created_at +
                    ", service_qrcode=" + service_qrcode +
                    ", levelInfo=" + levelInfo +
                    '}';
        }
    }

    /**
     * One member entry. Implementing Serializable lets it be passed where java.io.Serializable is
     * required, but with no serialVersionUID declared the JVM computes one from the class shape,
     * so adding or removing fields breaks reading data serialized before the change.
     */
    public static class InfoBean implements Serializable {

        /**
         * Fields here are mostly Strings, including uid, operator and operatorLevel, which
         * ReferrerBean holds as int.
         */
        private String uid;
        private String mobile;
        private String nickname;
        private String lv;
        private String created_at;
        private String avatar;
        /**
         * Typed Object, so serializing an InfoBean throws NotSerializableException if the value
         * stored here is not itself Serializable.
         */
        private Object wx_avatar;
        private String operator;
        private String superior;
        private String operatorLevel;
        private String wx_number;
        /**
         * Primitive ints that read 0 when never set.
         */
        private int num;
        private int order;
        private String encry_mobile;
        private String fans_level;

        public String getFans_level() {
            return fans_level;
        }

        public void setFans_level(String fans_level) {
            this.fans_level = fans_level;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLv() {
            return lv;
        }

        public void setLv(String lv) {
            this.lv = lv;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Object getWx_avatar() {
            return wx_avatar;
        }

        public void setWx_avatar(Object wx_avatar) {
            this.wx_avatar = wx_avatar;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }

        public String getOperatorLevel() {
            return operatorLevel;
        }

        public void setOperatorLevel(String operatorLevel) {
            this.operatorLevel = operatorLevel;
        }

        public String getWx_number() {
            return wx_number;
        }

        public void setWx_number(String wx_number) {
            this.wx_number = wx_number;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getEncry_mobile() {
            return encry_mobile;
        }

        public void setEncry_mobile(String encry_mobile) {
            this.encry_mobile = encry_mobile;
        }

        /**
         * Quotes string fields and leaves num and wx_avatar bare; a null String field prints as
         * 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "uid='" + uid + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", lv='" + lv + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", wx_avatar=" + wx_avatar +
                    ", operator='" + operator + '\'' +
                    ", superior='" + superior + '\'' +
                    ", operatorLevel='" + operatorLevel + '\'' +
                    ", wx_number='" + wx_number + '\'' +
                    ", num=" + num +
                    ", order='" + order + '\'' +
                    ", encry_mobile='" + encry_mobile + '\'' +
                    '}';
        }
    }
}
