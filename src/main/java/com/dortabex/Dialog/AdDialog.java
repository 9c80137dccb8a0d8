/*
 * Shows one foot page's popup ad as its own activity. The image named by the intent is loaded with
 * Glide. A tap on the image posts the ad URL as an EVENT_Webview_Seturl broadcast and finishes the
 * activity, and the close view only finishes it.
 */
package com.dortabex.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * The popup ad of a foot page (extras "ad_image", "ad_url", "ad_pagename"). Tapping the image loads
 * ad_url in the web view, as the snackbar ad's button does; the close button just closes.
 */
public class AdDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_dialog_ad);
        String image = getIntent().getStringExtra("ad_image");
        String url = getIntent().getStringExtra("ad_url");
        // ad_pagename is read only for this log line.
        LogUtil.i("AdDialog " + getIntent().getStringExtra("ad_pagename") + " image = " + image);
        ImageView ivImage = (ImageView) findViewById(R.id.iv_ad_image);
        Glide.with(this).load(image).into(ivImage);
        ivImage.setOnClickListener(v -> {
            // url was read once in onCreate, and it is posted as it is, even when the extra was
            // missing and it is null.
            EventBus.getDefault().post(new BroadcastEvent<>("EVENT_Webview_Seturl", url));
            finish();
        });
        findViewById(R.id.tv_ad_close).setOnClickListener(v -> finish());
    }
}
