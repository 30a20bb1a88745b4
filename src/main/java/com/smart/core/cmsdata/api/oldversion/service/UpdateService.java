/*
 * Fetches an AppUpdateReslut from app/getappversion by GET, sending only apitoken and time.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.AppUpdateReslut;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateService {
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(@Query("apitoken") String apitoken, @Query("time") String time);
}
