/*
 * Declares Retrofit GET calls for index data: banners, hot news, scroll items and a district
 * column list. Each call sends apitoken and time as query parameters.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.BannerInfoList;
import com.smart.core.cmsdata.model.oldversion.BianMingData;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IndexService {
    @GET("index/index_banner")
    Observable<BannerInfoList> getBannerList(@Query("apitoken") String apitoken,@Query("time") String time);
    @GET("index/index_hot")
    Observable<NewsInfoList> getNewsList(@Query("apitoken") String apitoken,@Query("time") String time);
    @GET("index/getscrollinfo")
    Observable<NewsInfoList> getScrollList(@Query("apitoken") String apitoken,@Query("time") String time);
    /**
     * The int parameter is named id in Java but goes out as the lmid query parameter.
     */
    @GET("content/get_district_lm")
    Observable<BianMingData> getBianmingList(@Query("apitoken") String apitoken,@Query("time") String time, @Query("lmid") int id);



}
