/*
 * Sends a GET to user/updateuinfo with apitoken, time, sid, an int type and a string value, and
 * returns the resulting User.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.User;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemberInfoService {
    //修改用户信息
    @GET("user/updateuinfo")
    Observable<User> UpdateInfo(@Query("apitoken") String apitoken, @Query("time") String time, @Query("sid") String sid, @Query("type") int type, @Query("value") String value);
}
