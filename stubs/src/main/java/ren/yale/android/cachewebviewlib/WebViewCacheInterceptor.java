/* Stand-in for ren.yale.android.cachewebviewlib's WebViewCacheInterceptor: its Builder carries the settings for init. */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {

    public static class Builder {
        final File cacheDir;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "webview_cache");
        }
    }
}
