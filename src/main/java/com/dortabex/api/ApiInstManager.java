/*
 * Caches Retrofit services by base URL and interface, building each one on first use with the
 * shared 30 s timeouts. Synchronized, so concurrent first calls build a given service only once.
 */
package com.dortabex.api;

import com.dortabex.Util.BaseConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit service per base URL and interface, with RxJava2 calls and String (scalars) and Gson
 * bodies. An empty base URL (no MJ server for stage "A") gives a service whose every call fails.
 */
public class ApiInstManager {

    private static final Map<String, Object> sApis = new HashMap<>();

    public static synchronized <T> T getApiInstance(String baseUrl, Class<T> service) {
        // For example, the key is base + "|" + the interface's full name, and a null base gives a
        // key that starts with "null|".
        String key = baseUrl + "|" + service.getName();
        Object api = sApis.get(key);
        if (api == null) {
            int timeout = BaseConstants.TimeSetting.NETWORK_REQUEST_TIMEOUT_30s;
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS);
            String base = baseUrl;
            // Retrofit rejects an empty base URL, so a fixed dummy is used instead. An interceptor
            // then fails every call with an IOException before any request is sent.
            if (base == null || base.isEmpty()) {
                base = BaseConstants.API.DUMMY_URL;
                client.addInterceptor(chain -> {
                    throw new IOException("no base URL");
                });
            }
            api = new Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            sApis.put(key, api);
        }
        return service.cast(api);
    }
}
