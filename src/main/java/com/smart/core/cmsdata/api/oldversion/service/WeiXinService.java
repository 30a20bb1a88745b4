/*
 * Sends appid, secret, code and grant_type as query parameters to the relative path access_token,
 * resolved against its Retrofit instance's base URL.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.WeiXinToken;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinService {
    @GET("access_token")
    Observable<WeiXinToken> gettoken(@Query("appid") String appid, @Query("secret") String secret, @Query("code")
    String code, @Query("grant_type") String grant_type);
}
