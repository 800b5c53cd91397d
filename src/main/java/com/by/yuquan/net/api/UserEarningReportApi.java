/*
 * Declares Retrofit form-POST calls for the user's earnings: one income report and paged
 * withdrawal and balance histories. Each method returns an unstarted Call wrapping ServerResponse,
 * so nothing is sent until the caller executes or enqueues it. The history calls take a boxed
 * Integer page, and Retrofit leaves out a form field whose value is null.
 */
package com.by.yuquan.net.api;

import com.by.yuquan.net.model.BalanceInfo;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.UserEarningReport;
import com.by.yuquan.net.model.WithdrawInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserEarningReportApi {


    /**
     * Sends type and order_type as strings; the reply parses into UserEarningReport with total,
     * self and team sections.
     */
    @FormUrlEncoded
    @POST("user/my-income-list")
    Call<ServerResponse<UserEarningReport>> earning(@Field("type") String type,
                                                         @Field("order_type") String order_type);


    /**
     * 提现记录
     *
     * @param page 第几页
     */
    @FormUrlEncoded
    @POST("user/withdraw-list")
    Call<ServerResponse<List<WithdrawInfo>>> withdrawList(
            @Field("page") Integer page
    );


    /**
     * 余额记录
     *
     * @param page 第几页
     */
    @FormUrlEncoded
    @POST("user/user-log")
    Call<ServerResponse<List<BalanceInfo>>> balanceList(
            @Field("page") Integer page
    );

}
