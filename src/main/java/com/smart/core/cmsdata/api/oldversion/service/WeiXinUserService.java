/*
 * Fetches a WeiXinUserinfor from the relative path userinfo, passing access_token and openid as
 * query parameters.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.WeiXinUserinfor;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinUserService {
    @GET("userinfo")
    Observable<WeiXinUserinfor> getuserinfor(@Query("access_token") String access_token, @Query("openid") String openid);
}
