/*
 * Shared UI helpers: a snackbar whose content comes from a custom layout, one app-wide progress
 * dialog kept in a static field, and toasts posted to the main thread. showProgressDialog and
 * dismissProgressDialog share that field, so a dialog built for one activity is reused until it is
 * dismissed.
 */
package com.dortabex.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortabex.EventBus.bridge.BroadcastEvent;
import com.dortabex.R;
import com.dortabex.Util.activityManager.ActivityMgr;

import de.greenrobot.event.EventBus;

public class ViewUtil {
    /**
     * The single progress dialog shared by show and dismiss; null when none is on record.
     */
    private static AlertDialog progressDialog;
    /**
     * Work posted to this handler runs on the UI thread, whatever thread posts it.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showSnackbar(View dependView, String snackbar_message, String snackbar_btn, String snackbar_url, String snackbar_pagename) {
        // The built-in text is left blank, and LENGTH_INDEFINITE means the snackbar does not time
        // out on its own.
        final Snackbar snackbar = Snackbar.make(dependView, "", Snackbar.LENGTH_INDEFINITE);
        // Index 0 puts the custom layout ahead of the built-in message and action views.
        SnackbarAddView(snackbar, R.layout.snackbar_addview, 0);
        View view = snackbar.getView();
        view.setPadding(0, 0, 0, 0);
        view.findViewById(R.id.snackbar_cencel).setOnClickListener(v -> snackbar.dismiss());
        TextView snackbar_s = view.findViewById(R.id.snackbar_message);
        snackbar_s.setText(snackbar_message);
        TextView snackbar_b = view.findViewById(R.id.snackbar_btn);
        snackbar_b.setText(snackbar_btn);
        view.findViewById(R.id.snackbar_btn).setOnClickListener(v -> {
            // Posts the url to EventBus subscribers under the key "EVENT_Webview_Seturl", then
            // closes the snackbar.
            EventBus.getDefault().post(new BroadcastEvent<>("EVENT_Webview_Seturl", snackbar_url));
            snackbar.dismiss();
        });




        snackbar.show();



    }

    public static void SnackbarAddView(Snackbar snackbar, int layoutid, int index) {
        View snackbarview = snackbar.getView();
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarview;
        // Inflating with a null parent drops the layout's root params, so the params below set
        // full width, wrapped height and vertical centring.
        View add_view = LayoutInflater.from(snackbarview.getContext()).inflate(layoutid, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p.gravity = Gravity.CENTER_VERTICAL;
        snackbarLayout.addView(add_view, index, p);
    }


    /**
     * 显示ProgressDialog
     */
    public static void showProgressDialog(Activity activity) {
        // The first call builds the dialog for this activity; later calls reuse it, even from
        // another activity, until dismissProgressDialog clears it.
        if (progressDialog == null) {
            View loadView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
            progressDialog = new AlertDialog.Builder(activity, R.style.PorgressDialog).create();
            progressDialog.setOwnerActivity(activity);
            progressDialog.setView(loadView, 0, 0, 0, 0);
            progressDialog.setCanceledOnTouchOutside(false);
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Neither outside touches nor the back key close it, so dismissProgressDialog is the
            // only way to remove it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * 结束显示
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog == null) {
                return;
            }
            Activity ownerActivity = progressDialog.getOwnerActivity();
            // Dismisses unless the owner is already destroyed, and hides otherwise.
            if (ownerActivity == null || !ownerActivity.isDestroyed()) {
                progressDialog.dismiss();
            } else {
                progressDialog.hide();
            }
        } finally {
            // The field is cleared even if dismiss throws, so the next show builds a new dialog
            // for the current activity.
            progressDialog = null;
        }

    }

    public static void toast(String msg) {
        // Posting through sHandler lets callers on any thread show the toast, with the activity
        // from ActivityMgr as context.
        ViewUtil.sHandler.post(() -> Toast.makeText(ActivityMgr.getTagActivity(), msg, Toast.LENGTH_LONG).show());
    }
}
