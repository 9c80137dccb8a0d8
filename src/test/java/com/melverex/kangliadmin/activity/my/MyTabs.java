package com.melverex.kangliadmin.activity.my;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the "my" tab: the signed-in user and the latest material dialog. */
public final class MyTabs {

    /** Caches a signed-in user with the given seed id, as a login does. */
    public static void signIn(int id) {
        UserBean.DataBean user = new UserBean.DataBean();
        user.setId(id);
        UserInfoManger.cacheUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types text into the latest dialog's input (when it has one) and presses its positive button. */
    public static void confirm(String input) {
        MaterialDialog dialog = dialog();
        if (input != null) dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
