/*
 * Declares Retrofit GET calls that read comment lists for content and for bl items, each with a
 * first-page call and a more call. Every call sends apitoken and time, and the content calls also
 * send ctype.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.CommentList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentService {
    @GET("content/getcommentlist")
    Observable<CommentList> getcommentList(@Query("apitoken") String apitoken,@Query("time") String time,@Query("ctype")int ctype,@Query("id") int id);
    /**
     * Adds cid beside id; the bl more call uses blid instead.
     */
    @GET("content/getcommentmore")
    Observable<CommentList> getcommentmoreList(@Query("apitoken") String apitoken,@Query("time") String time,@Query("ctype")int ctype,@Query("cid") int cid,@Query("id") int id);
    @GET("bl/getblcommentlist")
    Observable<CommentList> getblcommentList(@Query("apitoken") String apitoken,@Query("time") String time,@Query("id") int id);
    @GET("bl/getblcommentmore")
    Observable<CommentList> getblcommentmoreList(@Query("apitoken") String apitoken,@Query("time") String time,@Query("blid") int blid,@Query("id") int id);
}
