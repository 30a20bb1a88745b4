/*
 * Posts a caller-built map as a form-encoded body to user/updatepwd and maps the reply to User;
 * Retrofit throws if any map entry is null.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.User;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdatePwdService {
    @POST("user/updatepwd")
    @FormUrlEncoded
    Observable<User> Update(@FieldMap Map<String, String> params);
}
