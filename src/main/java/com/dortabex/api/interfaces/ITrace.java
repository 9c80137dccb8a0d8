/*
 * getExportDns GETs the base URL itself. The two uploads POST form-encoded fields to paths under
 * the base URL, and both return the raw text body.
 */
package com.dortabex.api.interfaces;

import com.dortabex.api.response.ExportDnsData;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The DNS detection service (at its own base URL) and the MJ server's trace and error reports. */
public interface ITrace {

    /**
     * "." resolves to the base URL, which carries its trailing slash from ApiInstManager.
     */
    @GET(".")
    Observable<Response<ExportDnsData>> getExportDns();

    @FormUrlEncoded
    @POST("uploadTraceLog")
    Observable<Response<String>> uploadTraceLog(@Field("appName") String appName, @Field("domain") String domain,
                                                @Field("loadTime") String loadTime, @Field("mjUrl") String mjUrl,
                                                @Field("networkOperator") String networkOperator, @Field("cdnRecords") String cdnRecords);

    @FormUrlEncoded
    @POST("uploadError")
    Observable<Response<String>> uploadError(@Field("appName") String appName, @Field("errorCode") int errorCode,
                                             @Field("statusStr") String statusStr, @Field("statusExceptionStr") String statusExceptionStr,
                                             @Field("networkOperator") String networkOperator, @Field("clientIp") String clientIp,
                                             @Field("nowTime") String nowTime, @Field("timeList") String timeList,
                                             @Field("dnsHost") String dnsHost, @Field("domainList") String domainList,
                                             @Field("navHistory") String navHistory, @Field("dnsIp") String dnsIp,
                                             @Field("bandwidthQuality") String bandwidthQuality, @Field("exportDns") String exportDns);
}
