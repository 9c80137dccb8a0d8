/*
 * One shared OkHttpClient and one main-looper Handler serve every call. doGet builds the URL and
 * enqueues the request, OkHttp calls back on its own thread, and back moves the outcome to the
 * main thread. The order value passed to doGet comes back untouched in dataBack or errorBack, so
 * one callback can tell several requests in flight apart.
 */
package com.melverex.kangliadmin.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the API requests: GET BaseUrl.base_url + "/" + path with the parameters as query. The reply
 * comes back on the main thread: dataBack with the body for an HTTP success (whatever its "success"
 * says), errorBack with a message otherwise, then finishBack in both cases.
 */
public class HttpManager {

    private static HttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A lazy, synchronized singleton, so every caller shares one client and its connection pool.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Returns at once. The outcome always arrives later through back, even for a malformed
     * address, so callers see a single path for both success and failure.
     */
    public void doGet(Context context, String path, HashMap<String, String> params, final GetCallBack callBack, final int order) {
        HttpUrl url = HttpUrl.parse(BaseUrl.base_url + "/" + path);
        // HttpUrl.parse returns null for a string it can't read, such as a base_url without a
        // scheme. The error still goes through back, so finishBack runs.
        if (url == null) {
            back(callBack, null, "请求地址错误", order);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter percent-encodes keys and values, so {page=2} becomes ?page=2.
                // Iterating a HashMap leaves the order of parameters unspecified.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                back(callBack, null, "网络连接失败，请检查网络", order);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so error replies are consumed as
                    // well; a null body becomes an empty string.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        back(callBack, body, null, order);
                    } else {
                        back(callBack, null, "服务器异常(" + response.code() + ")", order);
                    }
                } catch (IOException e) {
                    back(callBack, null, "网络连接失败，请检查网络", order);
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    private void back(final GetCallBack callBack, final String data, final String error, final int order) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.dataBack(data, order);
                } else {
                    callBack.errorBack(error, order);
                }
                callBack.finishBack();
            }
        });
    }
}
