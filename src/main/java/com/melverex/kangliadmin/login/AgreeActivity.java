/*
 * Only inflates activity_agree and tints the status bar with theme_blue through
 * BaseActivity.setImmersionBar. Nothing is loaded, saved or returned to the caller.
 */
package com.melverex.kangliadmin.login;

import android.os.Bundle;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.activity.BaseActivity;

/**
 * User agreement screen opened from the agreement link on LoginActivity; the text is a string resource.
 */
public class AgreeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        setImmersionBar(R.color.theme_blue, false, true);
    }
}
