/*
 * A Retrofit GET of getIp relative to the base URL. It returns the whole Response, so callers can
 * read the status as well as the body.
 */
package com.dortabex.api.interfaces;

import com.dortabex.api.response.GetIpInfoData;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;

/** The client's IP as the MJ server sees it. */
public interface IGetIp {

    @GET("getIp")
    Observable<Response<GetIpInfoData>> getIpInfo();
}
