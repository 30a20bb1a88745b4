/*
 * Fetches a User from user/userinfo by GET, passing apitoken, time and sid as query parameters.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.User;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemberService {
    //获取用户信息
    @GET("user/userinfo")
    Observable<User> getInfo(@Query("apitoken") String apitoken, @Query("time") String time, @Query("sid") String sid);
}
