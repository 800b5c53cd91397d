/*
 * Declares two Retrofit form-POST calls for team listings, both paged by page number and filtered
 * by a nickname field.
 */
package com.by.yuquan.net.api;

import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.TeamFans;
import com.by.yuquan.net.model.TeamFansPersonInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TeamFansApi {

    /**
     * Sends type, page and nickname unchanged as form fields; the reply parses into TeamFans with
     * summary counters and an info list.
     */
    @FormUrlEncoded
    @POST("user/mp-team")
    Call<ServerResponse<TeamFans>> teamFans(
            @Field("type") int type,
            @Field("page") int page,
            @Field("nickname") String nickname
            );

    /**
     * Works like teamFans but keys the request on a uid string and parses the reply into
     * TeamFansPersonInfo.
     */
    @FormUrlEncoded
    @POST("user/my-team-user")
    Call<ServerResponse<TeamFansPersonInfo>> myTeamUser(
            @Field("uid") String uid,
            @Field("page") int page,
            @Field("nickname") String nickname
    );

}
