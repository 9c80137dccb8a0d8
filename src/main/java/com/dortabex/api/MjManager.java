/*
 * Picks working site URLs in two rounds. It asks every MJ endpoint at once for a URL list and
 * takes the first non-empty answer. It then pings each listed domain and its CDN, and reports the
 * first pair that both answer 200 through IMjCheckListener. getjson starts the flow:
 * getDataFromMultiMj fills mExtraUrls and mCdnType and calls evaluateMultiDnsHost, which builds
 * one UrlData per entry into mUrlDataList and sorts that list by response time once every entry
 * has reported. Failures go through onError, which builds a stage-mjOrder-urlOrder-statusCode
 * string, and DNS codes stored by setmUrlDataCode in tempUrlDataList override later ping results
 * until that list is cleared.
 */
package com.dortabex.api;

import android.content.Context;
import android.text.TextUtils;

import com.dortabex.Util.BaseConstants;
import com.dortabex.Util.LogUtil;
import com.dortabex.Util.Utils;
import com.dortabex.api.interfaces.IMj;
import com.dortabex.api.response.UrlData;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MjManager {

    /**
     * onUrlCheckSuccess fires at most once per evaluateMultiDnsHost call, guarded by its
     * isWebUrlChecked flag. onUrlCheckFail may fire once per failed MJ response or per failed
     * ping, so one domain can report twice.
     */
    public interface IMjCheckListener {

        /**
         *
         * @param urlData           the first URL data whose DNS and CDN checks both succeeded
         * @param mjOrder           two-digit order of the MJ URL
         * @param urlOrder          two-digit order of the checked URL
         */
        void onUrlCheckSuccess(UrlData urlData, String mjOrder, String urlOrder);

        /**
         *
         * @param mjOrder           two-digit order of the MJ URL
         * @param failingUrl        the URL that failed
         * @param errorCode         error code of the failure
         * @param statusStr         Format: stage-mjOrder-urlOrder-statusCode
         * @param statusStrEx       exception message, empty if none
         * @param isAllCheckFail    entire check process fails
         */
        void onUrlCheckFail(String mjOrder, String failingUrl, int errorCode, String statusStr, String statusStrEx, boolean isAllCheckFail);
    }

    private static MjManager sInstance = null;

    /**
     * Creates the instance lazily on first call, so callers of getInstance share the lists, the
     * CDN type and the lock below.
     */
    public static MjManager getInstance() {

        if (sInstance == null) {
            sInstance = new MjManager();
        }

        return sInstance;
    }

    /**
     * Domain entries from the chosen MJ response; an entry's 1-based index is its two-digit url
     * order, and the list's size tells when every check has reported.
     */
    private List<UrlData.extra_url> mExtraUrls = new ArrayList<>();
    /**
     * One result per domain check, added when its DNS and CDN pings both finish, sorted once it
     * holds as many entries as mExtraUrls.
     */
    private List<UrlData> mUrlDataList = new ArrayList<>();

    /**
     * Entries whose DNS code was set by setmUrlDataCode; evaluateMultiDnsHost does not clear it,
     * so those codes replace fresh ping codes until clearUrlDataList or getjson with true empties
     * it.
     */
    private List<UrlData> tempUrlDataList = new ArrayList<>();

    /**
     * Notified with notifyAll after the result list is full and sorted.
     */
    private final Object mLock = new Object();
    /**
     * CDN type from the MJ response, inserted in parentheses into stage-B status strings.
     */
    private String mCdnType = "";

    public String getMjUrl(String errStatusStage, String mjOrderStr) {

        String mjUrl = "";
        // Stage "A" errors come from the MJ request itself and return an empty string; other
        // stages map the 1-based order to an array index, e.g. "02" gives MULTI_MJ_URLS[1].
        if (!TextUtils.equals(errStatusStage, "A")) {
            int mjOrderI = Integer.parseInt(mjOrderStr);
            mjUrl = BaseConstants.API.MULTI_MJ_URLS[mjOrderI - 1];
        }
        return mjUrl;
    }

    public String getUrlOrder(String foot1) {

        String urlOrder = "00";
        // Returns the 1-based position of the first entry whose url_1 matches, zero-padded below
        // 10, e.g. the third entry gives "03" and the twelfth "12"; "00" means no match.
        for (int j = 0, len = mExtraUrls.size(); j < len; j++) {
            UrlData.extra_url targetExtraUrl = mExtraUrls.get(j);
            String targetFoot1 = targetExtraUrl.getUrl_1();
            if (TextUtils.equals(foot1, targetFoot1)) {
                int mjDomainsOrderI = j + 1;
                urlOrder = (mjDomainsOrderI < 10 ? "0" : "") + mjDomainsOrderI;
                break;
            }
        }

        return urlOrder;
    }

    public String createStatusStr(String errStatusStage, String mjOrderStr, String urlOrderStr, int statusCode) {

        String statusStrHead  = errStatusStage + "-" + mjOrderStr + "-";

        String statusStrTail = "";
        // Stage "A" always uses url order "00", e.g. "A-02-00-404".
        if (TextUtils.equals(errStatusStage, "A")) {
            statusStrTail = "00-" + statusCode;
        } else {
            // With a CDN type set and a real url order the type is added, e.g.
            // "B-01-03(type)-408"; otherwise "B-01-03-408".
            if (TextUtils.isEmpty(mCdnType) || TextUtils.equals(urlOrderStr, "00")) {
                statusStrTail = urlOrderStr + "-" + statusCode;
            } else {
                statusStrTail = urlOrderStr + "(" + mCdnType + ")-" + statusCode;
            }
        }

        return statusStrHead + statusStrTail;
    }

    public String createCDNDetectRecordsStr() {

        JSONArray cdnDetectRecords = new JSONArray();

        // Builds one JSON object per result in the list's current order, so calling this after the
        // final sort lists the fastest entries first.
        for (UrlData urlData : mUrlDataList) {
            JSONObject cdnDetectRecord = new JSONObject();
            try {
                cdnDetectRecord.put("url", Utils.getDomain(urlData.getFoot1_url()));
                cdnDetectRecord.put("cdn", urlData.getCdnUrl());
                String totalTimeStr = "-1";
                if (urlData.getCDNStatusCode() == 200 && urlData.getDNSStatusCode() == 200) {
                    // Total time is in milliseconds and is shown in seconds with three decimals,
                    // e.g. 1234 gives "1.234"; Locale.US keeps the dot separator. Any entry
                    // without both codes at 200 gets "-1".
                    totalTimeStr = String.format(Locale.US, "%.3f", urlData.getTotalResponseTime() / 1000.0);
                }
                cdnDetectRecord.put("time", totalTimeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cdnDetectRecords.put(cdnDetectRecord);
        }

        return cdnDetectRecords.toString();
    }

    public String createErrorCodeStr(int errorCode) {

        // Only the two network error codes get a "00" prefix; every other code is returned as
        // plain digits.
        if (errorCode == BaseConstants.ErrorCode.ErrorCode_Network_Error || errorCode == BaseConstants.ErrorCode.ErrorCode_Network_Unstable) {
            return "00" + errorCode;
        }

        return "" + errorCode;
    }

    public Observable<List<UrlData>> getSortedUrlData() {

        // The callable returns the field itself, so subscribers get the same list object that the
        // checks keep sorting and changing.
        return Observable.fromCallable(() -> mUrlDataList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private UrlData setUrlDataSet(UrlData urlData, UrlData.extra_url domainOrg, String urlCdn) {
        // Each domain gets its own clone of the MJ response, so each pair of pings writes codes
        // and times into separate objects.
        UrlData newOrgUrlData = urlData.clone();
        newOrgUrlData.setFoot1_url(domainOrg.getUrl_1());
        newOrgUrlData.setFoot2_url(domainOrg.getUrl_2());
        newOrgUrlData.setFoot3_url(domainOrg.getUrl_3());
        newOrgUrlData.setFoot4_url(domainOrg.getUrl_4());
        newOrgUrlData.setCdnUrl(urlCdn);
        return newOrgUrlData;
    }

    /**
     * Replaces mExtraUrls outright by round-tripping domainList through JSON into a typed extra_url list.
     */
    public void setDomainList(Object domainList) {
        mExtraUrls = Utils.fromJson(Utils.toJson(domainList), new TypeToken<ArrayList<UrlData.extra_url>>(){}.getType());
    }

    public void setCdnType(String cdnType) {
        mCdnType = cdnType;
    }

    private int getStatusCodeFromStatusStr(String statusStr) {

        // Reads the digits after the last '-', e.g. "B-00-00-408" gives 408; if parsing fails the
        // default 400 is kept.
        int httpStatus = 400;
        try {
            httpStatus = Integer.parseInt(statusStr.substring(statusStr.lastIndexOf("-") + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpStatus;
    }

    private Response<String> getErrResponseByException(Context context, Throwable throwable) {
        // Passing a null listener makes onError only map the throwable to a status code without
        // reporting anything; stage "B" with orders "00" is used only to build the string.
        String errStatusStr = onError(context, null, null, "B", "00", "00", -1, throwable, false);
        int httpStatus = getStatusCodeFromStatusStr(errStatusStr);
        // Gives the ping chain a normal Retrofit error response, so the map step can still read a
        // code from it.
        Response<String> errResponse = Response.error(httpStatus, ResponseBody.create(null, ""));
        return errResponse;
    }

    public void setmUrlDataCode(String url,int code){
        // Only the first entry whose foot1 matches is changed; it is moved to the end of
        // mUrlDataList by appending it and then removing its old index, which stays valid because
        // the append happens at the end.
        for (UrlData urlData:mUrlDataList){
            if(urlData.getFoot1_url().equals(url)) {
                int indexof = mUrlDataList.indexOf(urlData);
                LogUtil.i("mUrlDataList.indexOf = " + indexof);
                mUrlDataList.get(indexof).setDNSStatusCode(code);
                if(!tempUrlDataList.contains(mUrlDataList.get(indexof)))
                    tempUrlDataList.add(mUrlDataList.get(indexof));
                mUrlDataList.add(mUrlDataList.get(indexof));
                mUrlDataList.remove(indexof);
                // Returning right after changing the list ends the for-each before its iterator
                // sees the change, which would otherwise throw ConcurrentModificationException.
                return;
            }
        }
    }

    public void clearUrlDataList(){
        tempUrlDataList.clear();
        mUrlDataList.clear();
    }

    public void evaluateMultiDnsHost(Context context, String mjOrderStr, UrlData urlData, IMjCheckListener listener) {
        final AtomicBoolean isWebUrlChecked = new AtomicBoolean(false);
        final AtomicInteger wbCheckCount = new AtomicInteger(0);

        boolean isAnyCDNMiss = false;
        // This shared flag is reset before each round and set to false by any failed check in
        // onNext; its value picks which sort runs once all results are in.
        BaseConstants.AppInfo.mIsCDNUsable = true;
        // If even one entry has no CDN, every entry pings its foot1 URL in place of a CDN, so all
        // entries are measured the same way.
        for (UrlData.extra_url extra_url : mExtraUrls) {
            if (TextUtils.isEmpty(extra_url.getCdn())) {
                isAnyCDNMiss = true;
                break;
            }
        }
        // Cleared before new checks start, so the size check in doFinally counts only this round's
        // results.
        mUrlDataList.clear();
        for (int j = 0, len = mExtraUrls.size(); j < len; j++) {
            final UrlData.extra_url targetExtraUrl = mExtraUrls.get(j);
            final String footUrl1    = targetExtraUrl.getUrl_1();
            final String urlCdn      = isAnyCDNMiss ? footUrl1 : targetExtraUrl.getCdn();
            final int    urlOrderI   = j + 1;
            final String urlOrderStr = (urlOrderI < 10 ? "0" : "") + urlOrderI;
            final UrlData newUrlData = setUrlDataSet(urlData, targetExtraUrl, urlCdn);

            // Both ping times are measured from this one start time, so each is the time elapsed
            // since the pair was built, not the length of a single ping.
            final long startTime = System.currentTimeMillis();
            /**
             * Ping DNS
             */
            final Observable<UrlData> pingDNSObservable = Utils.ping(footUrl1)
                    .onErrorReturn(new Function<Throwable, Response<String>>() {
                        @Override
                        public Response<String> apply(Throwable throwable) throws Exception {
                            newUrlData.setDNSException(throwable);
                            return MjManager.this.getErrResponseByException(context, throwable);
                        }
                    })
                    .map(new Function<Response<String>, UrlData>() {
                        @Override
                        public UrlData apply(Response<String> dnsResponse) throws Exception {
                            // The code comes from a real response or from
                            // getErrResponseByException, e.g. 404 for an unknown host and 408 for
                            // a timeout.
                            newUrlData.setDNSStatusCode(dnsResponse.code());
                            long endTime = System.currentTimeMillis();
                            long pingDnsTime = (endTime - startTime);
                            newUrlData.setDNSResponseTime(pingDnsTime);
                            return newUrlData;
                        }
                    });

            LogUtil.i("CDNFIRSTPING = " + BaseConstants.AppInfo.CDNFIRSTPING);
            /**
             * Ping CDN
             */
            final Observable<UrlData> pingCDNObservable = Utils.ping(urlCdn)
                    .onErrorReturn(new Function<Throwable, Response<String>>() {
                        @Override
                        public Response<String> apply(Throwable throwable) throws Exception {
                            newUrlData.setCDNException(throwable);
                            return MjManager.this.getErrResponseByException(context, throwable);
                        }
                    })
                    .map(new Function<Response<String>, UrlData>() {
                        @Override
                        public UrlData apply(Response<String> cdnResponse) throws Exception {
                            newUrlData.setCDNStatusCode(cdnResponse.code());
                            long endTime = System.currentTimeMillis();
                            long pingDnsCdn = (endTime - startTime);
                            newUrlData.setCDNResponseTime(pingDnsCdn);
                            return newUrlData;
                        }
                    });

            // zip waits for both pings; each one emits the same newUrlData, so returning either
            // argument yields that object.
            Observable.zip(pingDNSObservable, pingCDNObservable, new BiFunction<UrlData, UrlData, UrlData>() {
                @Override
                public UrlData apply(UrlData dnsUrlData, UrlData cdnUrlData) throws Exception {
                    return dnsUrlData;
                }
            }).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    // The contains check keeps one entry per domain even if this runs more than
                    // once for it.
                    if(!mUrlDataList.contains(newUrlData))
                        mUrlDataList.add(newUrlData);
                    // True only when the last domain of the round reports, so the sort and notify
                    // happen after all checks have finished.
                    if (mUrlDataList.size() >= mExtraUrls.size()) {
                        if (BaseConstants.AppInfo.mIsCDNUsable) {
                            Collections.sort(mUrlDataList, (UrlData a, UrlData b) -> {
                                // Entries with both codes at 200 go by ascending total time, e.g.
                                // totals 120 and 80 put the 80 entry first; a passing entry goes
                                // before a failing one.
                                if (a.getDNSStatusCode() == 200 && a.getCDNStatusCode() == 200
                                        && b.getDNSStatusCode() == 200 && b.getCDNStatusCode() == 200) {
                                    Long timeA = a.getTotalResponseTime();
                                    Long timeB = b.getTotalResponseTime();
                                    return timeA.compareTo(timeB);
                                } else {
                                    if (a.getDNSStatusCode() == 200 && a.getCDNStatusCode() == 200)
                                        return -1;
                                    else
                                        return 1;
                                }
                            });
                        }else {
                            // When the CDN is marked unusable, entries with a DNS code of 200 come
                            // first, ordered by ascending DNS time.
                            Collections.sort(mUrlDataList, (UrlData a, UrlData b) -> {
                                if (a.getDNSStatusCode() == 200
                                        && b.getDNSStatusCode() == 200) {
                                    Long timeA = a.getDNSResponseTime();
                                    Long timeB = b.getDNSResponseTime();
                                    return timeA.compareTo(timeB);
                                } else {
                                    // Example: if a fails and b passes this is compare(true,
                                    // false) = 1, so a goes after b; two failing entries compare
                                    // equal.
                                    return Boolean.compare(b.getDNSStatusCode() == 200, a.getDNSStatusCode() == 200);
                                }
                            });
                        }

                        synchronized (mLock) {
                            mLock.notifyAll();
                        }
                    }
                }
            }).subscribe(new Observer<UrlData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UrlData urlData) {
                    // Counts finished domains, so the failure branch can tell whether this was the
                    // last result of the round.
                    wbCheckCount.set(wbCheckCount.get() + 1);
                    LogUtil.d("wbCheckCount = " + String.valueOf(wbCheckCount));
                    // A DNS code set by setmUrlDataCode for the same foot1 replaces the ping
                    // result, so a domain can be forced to pass or fail the check.
                    for (UrlData uData : tempUrlDataList) {
                        if (urlData.getFoot1_url().equals(uData.getFoot1_url())) {
                            urlData.setDNSStatusCode(uData.getDNSStatusCode());
                            newUrlData.setDNSStatusCode(uData.getDNSStatusCode());
                            break;
                        }
                    }

                    if (urlData.getDNSStatusCode() == 200 && urlData.getCDNStatusCode() == 200) {
                        // Example: DNS 150 ms and CDN 300 ms give a total of 450; the sort uses
                        // this sum when the CDN is usable.
                        newUrlData.setTotalResponseTime(newUrlData.getDNSResponseTime() + newUrlData.getCDNResponseTime());
                        // Only the first domain with both pings at 200 is reported; later
                        // successes are just logged.
                        if (isWebUrlChecked.get()) {
                            LogUtil.d("<<< Foot1 Url = " + footUrl1 + ". URL is decided."
                                    + " CDN time = " + urlData.getCDNResponseTime() + ", DNS time = " + urlData.getDNSResponseTime());
                        } else {
                            LogUtil.d("Foot1 Url = " + footUrl1 + ", CDN time = " + urlData.getCDNResponseTime() + ", DNS time = " + urlData.getDNSResponseTime());
                            isWebUrlChecked.set(true);
                            if (listener != null) {
                                listener.onUrlCheckSuccess(newUrlData, mjOrderStr, urlOrderStr);
                            }
                        }
                    } else {
                        LogUtil.d(" <<< ping foot1 getUrl " + footUrl1 + ", status code = " + urlData.getDNSStatusCode()
                                + ". CDN time = " + urlData.getCDNResponseTime() + ", DNS time = " + urlData.getDNSResponseTime());
                        // True only when this is the last result of the round and no domain has
                        // passed, e.g. the fourth of four with no success before it.
                        final boolean isAllWebCheckErr = wbCheckCount.get() >= mExtraUrls.size() && !isWebUrlChecked.get();
                        newUrlData.setTotalResponseTime(-1L);
                        // Any failure switches the final sort to DNS codes and DNS times.
                        BaseConstants.AppInfo.mIsCDNUsable = false;
                        // The DNS and CDN failures are reported apart, each with its own failing
                        // URL, so one domain can call onUrlCheckFail twice.
                        if (urlData.getDNSStatusCode() != 200) {
                            MjManager.this.onError(context, listener, footUrl1, "B", mjOrderStr, urlOrderStr, urlData.getDNSStatusCode(), urlData.getDNSException(), isAllWebCheckErr);
                        }

                        if (urlData.getCDNStatusCode() != 200) {
                            MjManager.this.onError(context, listener, urlCdn, "B", mjOrderStr, urlOrderStr, urlData.getCDNStatusCode(), urlData.getCDNException(), isAllWebCheckErr);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Every MJ URL is queried at once; the first successful response with a non-empty extra_url
     * list starts the domain checks, and the others are only logged.
     */
    private void getDataFromMultiMj(Context context, String tagName, IMjCheckListener listener) {
        final AtomicBoolean isMjUrlChecked = new AtomicBoolean(false);
        final AtomicInteger mjCheckCount = new AtomicInteger(0);

        // RX Java Impl

        for (int i = 0, len = BaseConstants.API.MULTI_MJ_URLS.length; i < len; i++) {
            final String mjUrl       = BaseConstants.API.MULTI_MJ_URLS[i];
            final IMj iMjApiInst     = ApiInstManager.getApiInstance(mjUrl, IMj.class);
            final int mjOrderI       = i + 1;
            // Two-digit MJ order, e.g. the first URL gives "01"; getMjUrl maps it back to the
            // array.
            final String mjOrderStr  = (mjOrderI < 10 ? "0" : "") + mjOrderI;
            LogUtil.d(">>> MJ URL = " + mjUrl);
            iMjApiInst
                .getUrlData(tagName, "Android", "1.1.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UrlData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UrlData> urlDataResponse) {
                        mjCheckCount.set(mjCheckCount.get() + 1);
                        LogUtil.d("mjCheckCount = " + String.valueOf(mjCheckCount));
                        if (urlDataResponse.isSuccessful()) {
                            // This flag is shared by all the MJ subscribers, so a later successful
                            // response does not start a second round of domain checks.
                            if (isMjUrlChecked.get()) {
                                LogUtil.d("<<< MJ getUrl = " + mjUrl + ". MJ URL is decided. ");
                            } else {
                                UrlData<List<UrlData.extra_url>> urlData = urlDataResponse.body();
                                List<UrlData.extra_url> domainListOrg = urlData.getExtra_url();
                                // A 2xx response with an empty or null list counts as a failure
                                // with HTTP_NO_MAIN_URL.
                                if (domainListOrg != null && domainListOrg.size() > 0) {
                                    isMjUrlChecked.set(true);
                                    LogUtil.d("MJ URL = " + mjUrl);
                                    setCdnType(urlData.getCdn());
                                    // The CDN type and domain list must be set before
                                    // evaluateMultiDnsHost, which reads mExtraUrls and uses
                                    // mCdnType in its status strings.
                                    setDomainList(urlData.getExtra_url());
                                    evaluateMultiDnsHost(context, mjOrderStr, urlData, listener);
                                } else {
                                    // True only for the last MJ response when none has been
                                    // accepted, e.g. the third of three MJ URLs with no list
                                    // before it.
                                    final boolean isAllMjCheckErr = mjCheckCount.get() >= BaseConstants.API.MULTI_MJ_URLS.length && !isMjUrlChecked.get();
                                    LogUtil.d("<<< MJ is error, getUrl = " + mjUrl + ", status code = " + BaseConstants.ErrorCode.HTTP_NO_MAIN_URL);
                                    MjManager.this.onError(context, listener, mjUrl + "/?appName=" + tagName, "A", mjOrderStr, "00", BaseConstants.ErrorCode.HTTP_NO_MAIN_URL, null, isAllMjCheckErr);
                                }
                            }
                        } else {
                            final boolean isAllMjCheckErr = mjCheckCount.get() >= BaseConstants.API.MULTI_MJ_URLS.length && !isMjUrlChecked.get();
                            LogUtil.d("<<< MJ is error, getUrl = " + mjUrl + ", status code = " + urlDataResponse.code());
                            MjManager.this.onError(context, listener, mjUrl + "/?appName=" + tagName, "A", mjOrderStr, "00", urlDataResponse.code(), null, isAllMjCheckErr);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors count toward the total like failed responses, so the
                        // final report of total failure still fires when every MJ request throws.
                        mjCheckCount.set(mjCheckCount.get() + 1);
                        LogUtil.d("mjCheckCount = " + String.valueOf(mjCheckCount));
                        LogUtil.d("<<< MJ is error, getUrl = " + mjUrl + ", error = " + e.getMessage());
                        final boolean isAllMjCheckErr = mjCheckCount.get() >= BaseConstants.API.MULTI_MJ_URLS.length && !isMjUrlChecked.get();
                        MjManager.this.onError(context, listener, mjUrl + "/?appName=" + tagName, "A", mjOrderStr, "00", -1, e, isAllMjCheckErr);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    private String onError(
            Context context,
            IMjCheckListener listener,
            String mjFailingUrl,
            String errStatusStage,
            String mjOrderStr,
            String urlOrderStr,
            int statusCode,
            Throwable throwable,
            boolean isAllCheckFail) {
        String statusException = "";
        int errorCode;
        // Without a network connection the stage and throwable are ignored: the code is a network
        // error and the status is HTTP_NO_NETWORK.
        if (!Utils.isNetConnected(context)) {
            errorCode = BaseConstants.ErrorCode.ErrorCode_Network_Error;
            statusCode = BaseConstants.ErrorCode.HTTP_NO_NETWORK;
        } else {
            if (errStatusStage.startsWith("A")){
                errorCode = BaseConstants.ErrorCode.ErrorCode_MJ_Error;
            } else {
                errorCode = BaseConstants.ErrorCode.ErrorCode_RentWebsite_Error;
            }

            // A throwable replaces the given status code: 404 for an unknown host, 408 for a
            // timeout (which also switches to the stage's timeout code), and 400 for anything
            // else. Without a throwable the given code is kept.
            if (throwable != null) {
                throwable.printStackTrace();
                statusException = throwable.getMessage();
                if (throwable instanceof UnknownHostException) {
                    statusCode = 404;
                } else if (throwable instanceof SocketTimeoutException) {
                    if (errStatusStage.startsWith("A")){
                        errorCode = BaseConstants.ErrorCode.ErrorCode_MJ_TimeOut;
                    }else {
                        errorCode = BaseConstants.ErrorCode.ErrorCode_RentWebsite_TimeOut;
                    }
                    statusCode = 408;
                } else {
                    statusCode = 400;
                }
            }
        }

        // The returned string holds the final status code last, which getStatusCodeFromStatusStr
        // reads back.
        String errStatusStr = createStatusStr(errStatusStage, mjOrderStr, urlOrderStr, statusCode);
        if (listener != null) {
            listener.onUrlCheckFail(mjOrderStr, mjFailingUrl, errorCode, errStatusStr, statusException, isAllCheckFail);
        }

        return errStatusStr;
    }
    /**
     * Passing false keeps the DNS codes from earlier setmUrlDataCode calls, so they still override
     * the next round's ping results.
     */
    public void getjson(Context context, String tagName, IMjCheckListener listener, Boolean clearTempList) {
        if(clearTempList)
            tempUrlDataList.clear();
        getDataFromMultiMj(context, tagName, listener);
    }
}
