/*
 * Test helpers for the work-tab screens: one hosts a fragment in a bare activity, the other finds
 * a view by its exact text.
 */
package com.melverex.kangliadmin.activity.work;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;


/** Test helper for the work-tab screens: a fragment hosted, a view found by its text. */
public final class WorkScreens {

    /** Adds the fragment to a plain activity, as a tab host would. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists as soon as
        // host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The first TextView under root showing exactly text, or null. */
    public static TextView withText(View root, String text) {
        // Depth-first search in child order; the match must be exact, so a view showing the text
        // plus anything else is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
