/*
 * Posts a caller-built map as a form-encoded body to user/qq_wx_login and maps the reply to
 * Register, as LoginService.Login does.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.Register;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherLoginService {
    @POST("user/qq_wx_login")
    @FormUrlEncoded
    Observable<Register> Login(@FieldMap Map<String, String> params);
}
