package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.Register;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RegistServer {
    /**
     * Unlike the other calls, username and pwd come first and are sent as query parameters.
     */
    @GET("user/register")
    Observable<Register> Regist(@Query("username") String name, @Query("pwd") String pwd,
                                @Query("apitoken") String apitoken,
                                @Query("time") String time);
}
