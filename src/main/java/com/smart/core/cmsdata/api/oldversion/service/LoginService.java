/*
 * Declares Retrofit calls for login, sign and invite. Login posts a caller-built map as a
 * form-encoded body. Sign and Invite are GETs carrying apitoken, time and sid, and Invite also
 * adds value.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.Register;
import com.smart.core.cmsdata.model.oldversion.SignInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit leaves a null sid or value out of the query rather than sending it empty.
 */
public interface LoginService {

    //登录
    @POST("user/login")
    @FormUrlEncoded
    Observable<Register> Login(@FieldMap Map<String, String> params);

    //签到
    @GET("user/user_sign")
    Observable<SignInfo> Sign(@Query("apitoken") String apitoken, @Query("time") String time, @Query("sid") String sid);

    //邀请
    @GET("user/user_lnvitation")
    Observable<BaseInfo> Invite(@Query("apitoken") String apitoken, @Query("time") String time, @Query("sid") String sid, @Query("value") String value);

}
