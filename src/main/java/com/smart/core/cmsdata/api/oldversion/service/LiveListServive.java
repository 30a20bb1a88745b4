/*
 * Fetches a LiveList from content/getlivelist, sending apitoken, time, type and lmid as query
 * parameters; both ints are always sent.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.LiveList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveListServive {

    @GET("content/getlivelist")
    Observable<LiveList> getList(@Query("apitoken") String apitoken,@Query("time") String time, @Query("type") int type,@Query("lmid") int lmid);
}
