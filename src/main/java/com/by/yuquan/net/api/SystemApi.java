/*
 * Declares one parameterless Retrofit GET call that returns the realm list wrapped in
 * ServerResponse as a list of RealmListInfo.
 */
package com.by.yuquan.net.api;

import com.by.yuquan.net.model.RealmListInfo;
import com.by.yuquan.net.model.ServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SystemApi {

    /**
     * 获取域名列表
     */
    @GET("home/get-realm-list")
    Call<ServerResponse<List<RealmListInfo>>> getRealmList();

}
