/*
 * Fetches a Token from index/apitoken with a bare GET that carries no query parameters.
 */
package com.smart.core.cmsdata.api.oldversion.service;

import com.smart.core.cmsdata.model.oldversion.Token;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApitokenService {

    @GET("index/apitoken")
    Observable<Token> getapitoken();

}
