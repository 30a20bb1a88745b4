/*
 * Declares Retrofit calls for the bl endpoints: sub-column lists, item lists with a more call,
 * digg, and posting comments or uploads. The GET calls send apitoken and time as query parameters,
 * with ids as ints, and the more-list call adds the id to page from. The POST calls send a
 * caller-built map as a form-encoded body. Each returned Observable issues its request on
 * subscribe.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaoliaoService {

    //获取报料子栏目api
    @GET("bl/getbllmlist")
    Observable<ColInfoList> getBaoliaoLm(@Query("apitoken") String apitoken, @Query("time") String time, @Query("classid") int classid);
    //获取报料列表
@GET("bl/getblinfolist")
    Observable<BaoliaoList> getBaoliaoList(@Query("apitoken") String apitoken, @Query("time")
            String time, @Query("lmid") int lmid);

    //获取报料更多列表
    @GET("bl/getblinfomore")
    Observable<BaoliaoList> getBaoliaomoreList(@Query("apitoken") String apitoken, @Query("time") String time, @Query("lmid") int lmid, @Query("id") int id);
    //点赞未登录
    @GET("bl/bl_diggs")
    Observable<BaseInfo> Digg(@Query("apitoken") String apitoken, @Query("time") String time, @Query("id") int id);
    //点赞登录
    @GET("bl/bl_diggs")
    Observable<BaseInfo> Digg(@Query("apitoken") String apitoken, @Query("time") String time, @Query("id") int id,@Query("sid")String sid);
    //评论报料
    @POST("bl/blcomment")
    @FormUrlEncoded
    Observable<BaseInfo> upLoadblcomment(@FieldMap Map<String, String> params);

    //评论内容
    @POST("content/usercomment")
    @FormUrlEncoded
    Observable<BaseInfo> upLoadcomment(@FieldMap Map<String, String> params);

    //上传
    @POST("upload")
    @FormUrlEncoded
    Observable<BaseInfo> upLoad(@FieldMap Map<String, String> params);
}
