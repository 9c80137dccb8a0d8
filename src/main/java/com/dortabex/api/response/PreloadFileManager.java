/*
 * Fetches a text body once, using one shared OkHttp client. Every outcome, including a malformed
 * URL, is posted to the main thread, so the listener never runs on the network thread.
 */
package com.dortabex.api.response;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the patch configuration (appConfig.txt) of the preloaded web files. */
public class PreloadFileManager {

    public interface IappConfigListener {
        void onConfigInfo(String configText);

        void onConfigError();
    }

    private static final OkHttpClient sClient = new OkHttpClient();

    /** GETs url as text; the listener hears once, on the main thread: the body on a 2xx, else an error. */
    public static void getAppConfig(String url, IappConfigListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // A malformed URL throws IllegalArgumentException here and is reported as an error
            // without sending any request.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            main.post(listener::onConfigError);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onConfigError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before the post, because it cannot be
                // read after close.
                String body = response.body() == null ? "" : response.body().string();
                // isSuccessful covers 200 to 299; a 404 body is still read but is reported as an
                // error.
                boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> {
                    if (ok) listener.onConfigInfo(body);
                    else listener.onConfigError();
                });
            }
        });
    }
}
