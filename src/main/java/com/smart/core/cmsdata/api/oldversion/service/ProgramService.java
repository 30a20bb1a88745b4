/*
 * Fetches a ProgramInfoList from content/getplaybill, sending apitoken, time, an int liveid and a
 * day string as query parameters.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.ProgramInfoList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramService {
    @GET("content/getplaybill")
    Observable<ProgramInfoList> getProgramList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("liveid") int liveid, @Query("day") String day);
}
