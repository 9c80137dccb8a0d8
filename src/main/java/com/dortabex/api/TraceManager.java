/*
 * Sends fire-and-forget uploads through ITrace on the IO scheduler. Results and errors are only
 * logged. isErrorTransmit marks that an error report is in flight.
 */
package com.dortabex.api;

import com.dortabex.Util.LogUtil;
import com.dortabex.api.interfaces.ITrace;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.schedulers.Schedulers;

/** Sends the trace log and the error report to the MJ server. */
public class TraceManager {

    /** True while an error report is being sent. */
    public static AtomicBoolean isErrorTransmit = new AtomicBoolean(false);

    public static void uploadTraceLog(String appName, String domain, String loadTime, String mjUrl, String networkOperator, String cdnRecordsJson) {
        // mjUrl serves both as the service's base URL and as a field of the report.
        ApiInstManager.getApiInstance(mjUrl, ITrace.class)
                .uploadTraceLog(appName, domain, loadTime, mjUrl, networkOperator, cdnRecordsJson)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> LogUtil.i("uploadTraceLog = " + r.code()), e -> LogUtil.i("uploadTraceLog error = " + e));
    }

    public static void uploadError(String errorPushUrl, String appName, int errorCode, String statusStr, String statusExceptionStr,
                                   String networkOperator, String clientIp, String nowTime, String timeList, String dnsHost,
                                   String domainList, String navHistory, String dnsIp, String bandwidthQuality, String exportDns) {
        // Set before subscribing, so a check made right after this call already sees true.
        isErrorTransmit.set(true);
        ApiInstManager.getApiInstance(errorPushUrl, ITrace.class)
                .uploadError(appName, errorCode, statusStr, statusExceptionStr, networkOperator, clientIp, nowTime, timeList,
                        dnsHost, domainList, navHistory, dnsIp, bandwidthQuality, exportDns)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> isErrorTransmit.set(false))
                .subscribe(r -> LogUtil.i("uploadError = " + r.code()), e -> LogUtil.i("uploadError error = " + e));
    }
}
