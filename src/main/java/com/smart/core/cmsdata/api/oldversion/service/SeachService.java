/*
 * Declares Retrofit GET calls for a keyword search and its more pages, each sending apitoken, time
 * and key.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SeachService {

    @GET("content/searchinfolist")
    Observable<NewsInfoList> getNewsList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("key") String key);
    /**
     * Here id is a String, unlike the int ids in the other services, and Retrofit drops it from
     * the query when it is null.
     */
    @GET("content/searchinfomore")
    Observable<NewsInfoList> getNewsmoreList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("key") String key,@Query("id")String id);
}
