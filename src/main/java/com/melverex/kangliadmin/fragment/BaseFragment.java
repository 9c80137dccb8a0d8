/*
 * Base fragment that gives screens shared helpers: a date picker built in onCreate, toasts, a
 * reused loading dialog and shortcuts for starting activities. It also implements the network
 * callback. Here dataBack does nothing, errorBack toasts the error text and finishBack hides the
 * loader, so subclasses such as CustomerFragment override dataBack and call super for the others.
 */
package com.melverex.kangliadmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.net.GetCallBack;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.ToastUtils;
import com.melverex.kangliadmin.view.DatePickerSelect;

public class BaseFragment extends Fragment implements DatePickerSelect.SelectDateResult, GetCallBack {
    public final String TAG = getClass().getSimpleName();

    public DatePickerSelect mDateSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because it is built in onCreate, mDateSelect is null before that point. This fragment is
        // the result listener, and its own onSelectDateComplete does nothing.
        mDateSelect = new DatePickerSelect(getContext(), this);
    }

    @Override
    public void onSelectDateComplete(String dateResult) {

    }

    public void showToast(String text) {
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    public void dataBack(String dataSource, int requestCode) {

    }

    @Override
    public void errorBack(String errorSource, int requestCode) {
        showToast(errorSource);
    }

    @Override
    public void finishBack() {
        dismissLoading();
    }

    private MaterialDialog dialog;

    /**
     * The first call creates the dialog; later calls only show that same instance again, so one
     * dialog serves the fragment for its whole lifetime.
     */
    public void showLoading() {
        if (dialog != null) {
            dialog.show();
        } else dialog = DialogUtils.showLoadingDialog(getContext(), false);
    }

    public void dismissLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loader that is still showing when the fragment pauses, so it does not stay on
        // screen.
        dismissLoading();
    }

    /**
     * 打开页面的方法
     */
    public void openActivity(Class<?> targetActivityClass) {
        startActivity(new Intent(getContext(), targetActivityClass));
    }

    public void openActivity(Intent mIntent) {
        startActivity(mIntent);
    }

    public void openActivity(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(getContext(), targetActivityClass);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
