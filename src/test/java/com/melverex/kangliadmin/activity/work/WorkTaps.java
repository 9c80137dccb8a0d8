/*
 * Helpers shared by the staff and product screen tests: each one taps a view or an element of the
 * most recent dialog, then idles the main looper so the click's follow-up work and the next tap's
 * re-enabled listener are in place. The dialog helpers always act on
 * ShadowDialog.getLatestDialog(), so they must be called right after the step that opened the
 * wanted dialog.
 */
package com.melverex.kangliadmin.activity.work;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.R;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers for the staff and product screens: taps on the screen and in the app's dialogs. */
final class WorkTaps {

    /** Taps a view of the screen and idles (ButterKnife's click listeners take one tap per main-looper turn). */
    static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AdminStub.idleUntil(() -> true);
    }

    /** Types into the latest input dialog and confirms it. */
    static void input(String text) throws Exception {
        // The latest dialog must be a MaterialDialog with an input field, or the cast or the
        // setText call fails.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AdminStub.idleUntil(() -> true);
    }

    /** Confirms the latest yes/no dialog. */
    static void confirm() throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AdminStub.idleUntil(() -> true);
    }

    /** Taps an item of the latest list dialog (MaterialDialog items or DialogUtils.showList). */
    static void pick(int position) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog) {
            RecyclerView list = ((MaterialDialog) dialog).getRecyclerView();
            // A RecyclerView creates no item views until it is measured and laid out, so without
            // these two calls findViewHolderForAdapterPosition finds nothing.
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
            // Only items that fit in the 600×1200 area get views, so a position far down a long
            // list would not be found.
            list.layout(0, 0, 600, 1200);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        } else {
            // Other list dialogs are expected to hold a ListView with id lv_dialog; the item click
            // gets a freshly built row view, and the position doubles as the item id.
            ListView list = dialog.findViewById(R.id.lv_dialog);
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        AdminStub.idleUntil(() -> true);
    }
}
