/*
 * Retrofit service that posts a user registration as a form-encoded request and emits the parsed
 * Register response through an RxJava Observable.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.Register;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegistServer {
    /**
     * The relative path resolves against the Retrofit base URL, and each parameter becomes the
     * named form field.
     */
    @POST("user/register")
    @FormUrlEncoded
    Observable<Register> Regist(@Field("username") String name, @Field("pwd") String pwd,
                                @Field("apitoken") String apitoken,
                                @Field("time") String time);
}
