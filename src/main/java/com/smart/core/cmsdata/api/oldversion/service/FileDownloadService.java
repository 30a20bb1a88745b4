/*
 * Fetches a response body from a URL given per call, streamed through a Flowable or as a plain
 * Call.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadService {
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
    @GET
    Call<ResponseBody> retrofitDownload(@Url String url);
}
