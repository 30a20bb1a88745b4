/*
 * Declares Retrofit GET calls for column navigation and column content: the index nav list,
 * sub-column lists, tj-info lists with paging, a SubjectInfo by id, and sub-column more-info. Each
 * call sends apitoken and time as query parameters, and each returned Observable issues its
 * request on subscribe.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.SubjectInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ColService {
    @GET("index/index_nav")
    Observable<ColInfoList> getindexColList(@Query("apitoken") String apitoken, @Query("time")
            String time);
    @GET("content/getsublmlist")
    Observable<ColInfoList> getColList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("lmid") int lmid);
    @GET("content/get_tjinfo")
    Observable<NewsInfoList> getzhengwuList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("lmid") int lmid);
    /**
     * Uses the same get_tjinfo path as getzhengwuList; only the extra id query parameter tells the
     * two requests apart.
     */
    @GET("content/get_tjinfo")
    Observable<NewsInfoList> getzhengwumoreList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("lmid") int lmid,@Query("id")int id);
    @GET("content/getspecialinfo")
    Observable<SubjectInfo> getinfoList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("id") int id);
    /**
     * The Java parameter is named id, but it is sent as the lmid query parameter.
     */
    @GET("content/getsublminfomore")
    Observable<NewsInfoList> getinforList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("lmid") int id);

}
