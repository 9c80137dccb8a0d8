/*
 * Hands image loads to Glide, which fetches and decodes in the background and then sets the result
 * on the ImageView. Glide.with(context) ties each request to that context's lifecycle.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melverex.kangliadmin.R;

import java.io.File;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** An avatar: the default head shows while loading and when the load fails. */
    public static void LoadHeadImage(Context context, String url, ImageView imageView) {
        // dontAnimate shows the loaded picture at once instead of fading it in over the
        // placeholder.
        Glide.with(context).load(url).placeholder(R.drawable.default_head).error(R.drawable.default_head)
                .dontAnimate().into(imageView);
    }

    /** A local file, e.g. a picture just taken. */
    public static void LoadImageWithLocation(Context context, String localPath, ImageView imageView) {
        // A null localPath makes the File constructor throw before Glide is reached.
        Glide.with(context).load(new File(localPath)).into(imageView);
    }
}
