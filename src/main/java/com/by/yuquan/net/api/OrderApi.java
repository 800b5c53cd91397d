/*
 * Declares two Retrofit form-POST calls whose replies are unwrapped from ServerResponse into
 * OrderDetailInfo. orderSale sends time, order type and page as form fields and yields a list, one
 * entry per order on that page. getGoodsInfo sends a type number and a product id and yields a
 * single OrderDetailInfo, so both endpoints share one bean.
 */
package com.by.yuquan.net.api;

import com.by.yuquan.net.model.OrderDetailInfo;
import com.by.yuquan.net.model.ServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    /**
     * 我的全部订单
     * @param time 月份
     * @param order_type 订单类型
     * @param page 第几页
     */
    @FormUrlEncoded
    @POST("user/order-sale")
    Call<ServerResponse<List<OrderDetailInfo>>> orderSale(
            @Field("time") String time,
            @Field("order_type") String order_type,
            @Field("page") int page);

    /**
     * 获取商品信息
     *
     * @param type       类型
     * @param product_id 商品id
     */
    @FormUrlEncoded
    @POST("user/get-goods-info")
    Call<ServerResponse<OrderDetailInfo>> getGoodsInfo(
            @Field("type") int type,
            @Field("product_id") String product_id
    );



}
