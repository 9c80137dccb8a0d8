/*
 * A plain two-choice dialog. Save posts an EVENT_SaveScreenShot broadcast with no payload for
 * whichever subscriber takes the screenshot, and both choices dismiss the dialog.
 */
package com.dortabex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;

import de.greenrobot.event.EventBus;

/** The long-press menu: save a screenshot, or cancel. */
public class SaveImageDialog extends Dialog {

    public SaveImageDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_dialog_saveimage);
        findViewById(R.id.tv_saveimage_save).setOnClickListener(v -> {
            // The payload is null because the subscriber needs no data to act.
            EventBus.getDefault().post(new BroadcastEvent<>("EVENT_SaveScreenShot", null));
            dismiss();
        });
        findViewById(R.id.tv_saveimage_cancel).setOnClickListener(v -> dismiss());
    }
}
