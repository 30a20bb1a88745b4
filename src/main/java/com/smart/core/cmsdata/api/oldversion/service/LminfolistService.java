/*
 * Declares Retrofit GET calls for a column's info list and its more pages, each sending apitoken,
 * time and lmid.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.LminfoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LminfolistService {
    @GET("content/getlminfolist")
    Observable<LminfoList> getNewsList(@Query("apitoken") String apitoken, @Query("time")
            String time,@Query("lmid") int lmid);
@GET("content/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(@Query("apitoken") String apitoken, @Query("time")
            String time,@Query("lmid") int lmid);
    /**
     * Overloads the three-argument getNewsMoreList on the same getlminfomore path; only this form
     * sends id, so use it when an id is at hand.
     */
    @GET("content/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(@Query("apitoken") String apitoken, @Query("time")
            String time,@Query("lmid") int lmid,@Query("id")int id);


   
}
