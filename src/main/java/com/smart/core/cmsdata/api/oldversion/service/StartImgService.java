/*
 * Fetches a StartImgList from app/getstartimgs by GET, sending only apitoken and time.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.StartImgList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StartImgService {

    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(@Query("apitoken") String apitoken, @Query("time") String time);
}
