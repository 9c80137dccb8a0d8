/*
 * The config call GETs the base URL itself with three query parameters. ping GETs whatever full
 * URL it is given and returns the body as text.
 */
package com.dortabex.api.interfaces;

import com.dortabex.api.response.UrlData;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The MJ (domain configuration) server, and plain GETs of any URL for probing. */
public interface IMj {

    @GET(".")
    Observable<Response<UrlData>> getUrlData(@Query("appName") String appName, @Query("platform") String platform, @Query("version") String version);

    @GET
    Observable<Response<String>> ping(@Url String url);
}
