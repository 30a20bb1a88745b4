/*
 * Posts prebuilt MultipartBody payloads to three ApiUps paths. Each body is sent as given, so
 * callers must add every part and form-data name themselves.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.UploadImg;
import com.smart.core.cmsdata.model.oldversion.UploadImgs;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Only uploadMulti maps its reply to UploadImgs; the other two return UploadImg.
 */
public interface UploadService {
    //头像上传
    @POST("ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody requestBody);

    //评论
    @POST("ApiUps/articlecomment")
    Observable<UploadImg> uploadarticle(@Body MultipartBody matchBody);

    //爆料
    @POST("ApiUps/burst")
    Observable<UploadImgs> uploadMulti(@Body MultipartBody matchBody);

}
