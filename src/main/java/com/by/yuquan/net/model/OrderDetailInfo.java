/*
 * Holds one product or order entry, as returned by the order and goods endpoints, with price,
 * coupon, commission and link fields plus a nested shop. It is a plain mutable bean in which each
 * field has a getter and a setter, no setter validates, and no field is derived from another. Any
 * consistency between the prices or between the coupon dates is therefore whatever the sender
 * supplied.
 */
package com.by.yuquan.net.model;

import java.util.List;

/**
 * Numeric fields other than type are boxed Integer or Double so they can hold null, and unboxing a
 * null into int or double throws NullPointerException, so check before arithmetic.
 */
public class OrderDetailInfo {

    private Integer order_num;
    /**
     * Primitive, so it reads 0 when never set, unlike the boxed fields around it.
     */
    private int type;
    private String title;
    /**
     * Prices are stored as binary doubles with no rounding, so sums such as 0.1 + 0.2 print as
     * 0.30000000000000004 unless formatted for display.
     */
    private Double product_price;
    private String product_type;
    private String origin_id;
    private String description;
    private String thumb;
    private Double origin_price;
    private Double zk_final_price;
    /**
     * Kept as text, so numeric use needs parsing first.
     */
    private String volume;
    private Double coupon_price;
    private Double coupon_money;
    /**
     * Coupon start and end are raw strings with no enforced format, so comparing them as text only
     * orders them correctly if both share one fixed-width layout.
     */
    private String coupon_start_at;
    private String coupon_end_at;
    /**
     * A String, while commission_money below is a Double, so parse it before arithmetic;
     * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
     * on null.
     */
    private String commission_rate;
    private Double commission_money;
    private Double level_commission_money;
    private String coupon_url;
    private String rid;
    private String oauth_url;
    private String tbk_pwd;
    private String level_name;
    private String pl_url;
    private String product_id;
    private String tbk_simple_pwd;
    /**
     * Null until set, and stored as the caller's own list rather than a copy.
     */
    private List<String> small_images;
    /**
     * May be null, so check it before calling getTitle on it.
     */
    private Shop shop;
    /**
     * Typed Object, so any value can be stored here, and readers must check the runtime type
     * before casting.
     */
    private Object video_url;
    private Object extras;
    private Object barrage;

    /**
     * May return null; assigning the result straight to an int throws NullPointerException.
     */
    public Integer getOrder_num() {
        return order_num;
    }

    public void setOrder_num(Integer order_num) {
        this.order_num = order_num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Returns 0 when the type was never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Double product_price) {
        this.product_price = product_price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(Double origin_price) {
        this.origin_price = origin_price;
    }

    public Double getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(Double zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public Double getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(Double coupon_price) {
        this.coupon_price = coupon_price;
    }

    public Double getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(Double coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCoupon_start_at() {
        return coupon_start_at;
    }

    public void setCoupon_start_at(String coupon_start_at) {
        this.coupon_start_at = coupon_start_at;
    }

    public String getCoupon_end_at() {
        return coupon_end_at;
    }

    public void setCoupon_end_at(String coupon_end_at) {
        this.coupon_end_at = coupon_end_at;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public Double getCommission_money() {
        return commission_money;
    }

    public void setCommission_money(Double commission_money) {
        this.commission_money = commission_money;
    }

    public Double getLevel_commission_money() {
        return level_commission_money;
    }

    public void setLevel_commission_money(Double level_commission_money) {
        this.level_commission_money = level_commission_money;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getOauth_url() {
        return oauth_url;
    }

    public void setOauth_url(String oauth_url) {
        this.oauth_url = oauth_url;
    }

    public String getTbk_pwd() {
        return tbk_pwd;
    }

    public void setTbk_pwd(String tbk_pwd) {
        this.tbk_pwd = tbk_pwd;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getPl_url() {
        return pl_url;
    }

    public void setPl_url(String pl_url) {
        this.pl_url = pl_url;
    }

    public String getTbk_simple_pwd() {
        return tbk_simple_pwd;
    }

    public void setTbk_simple_pwd(String tbk_simple_pwd) {
        this.tbk_simple_pwd = tbk_simple_pwd;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getSmall_images() {
        return small_images;
    }

    /**
     * Keeps the given reference, so later edits to that list show through getSmall_images.
     */
    public void setSmall_images(List<String> small_images) {
        this.small_images = small_images;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Object getVideo_url() {
        return video_url;
    }

    public void setVideo_url(Object video_url) {
        this.video_url = video_url;
    }

    public Object getExtras() {
        return extras;
    }

    /**
     * Accepts only a List while the field and getExtras are typed Object, so readers of getExtras
     * must cast back to a list type.
     */
    public void setExtras(List<?> extras) {
        this.extras = extras;
    }

    public Object getBarrage() {
        return barrage;
    }

    public void setBarrage(Object barrage) {
        this.barrage = barrage;
    }

    /**
     * Carries only a shop title; being static, it can be created without an enclosing
     * OrderDetailInfo.
     */
    public static class Shop {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
