/*
 * Declares one Retrofit call that posts the given push alias as the form field jpush_alias and
 * returns the server's string reply.
 */
package com.by.yuquan.net.api;

import com.by.yuquan.net.model.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JPushApi {
    @FormUrlEncoded
    @POST("user/reg-push-sign")
    Call<ServerResponse<String>> regPushSign(
            @Field("jpush_alias") String jpushAlias
    );
}
