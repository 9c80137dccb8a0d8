/*
 * Shared base for the admin screens. It forwards lifecycle, result and permission events to a
 * TakePhoto helper made on first use, and it registers itself in the application's activity list
 * while alive. It also gives subclasses default network callbacks, a date picker, toasts, a reused
 * loading dialog and intent helpers. Subclasses override dataBack, takeSuccess or
 * onSelectDateComplete to receive results.
 */
package com.melverex.kangliadmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.melverex.kangliadmin.MyAppLication;
import com.melverex.kangliadmin.net.GetCallBack;
import com.melverex.kangliadmin.util.DialogUtils;
import com.melverex.kangliadmin.util.ToastUtils;
import com.melverex.kangliadmin.view.DatePickerSelect;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

/**
 * Base of the admin screens. Same callback defaults as BaseFragment: dataBack does nothing,
 * errorBack shows the error as a toast, finishBack hides the loading dialog. Pictures taken or
 * picked through getTakePhoto() come back in takeSuccess.
 */
public class BaseActivity extends AppCompatActivity implements GetCallBack, DatePickerSelect.SelectDateResult,
        TakePhoto.TakeResultListener {
    public final String TAG = getClass().getSimpleName();

    public DatePickerSelect mDateSelect;
    private TakePhoto takePhoto;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the photo helper gets the saved state first.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; subclasses can use it once their own super.onCreate call
        // returns.
        mDateSelect = new DatePickerSelect(this, this);
        // This registration lets MyAppLication.clearAllAct finish the screen; onDestroy removes it
        // again.
        MyAppLication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing when the screen goes away.
        dismissLoading();
        MyAppLication.getInstance().activities.remove(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, so camera and gallery results end in takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can go on with a capture once the permission answer arrives.
        getTakePhoto().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Status bar colour (a colour resource), dark status-bar text, and whether the content leaves room for the bar. */
    public void setImmersionBar(int colorRes, boolean darkFont, boolean fitsSystemWindows) {
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(darkFont)
                .fitsSystemWindows(fitsSystemWindows).init();
    }

    public TakePhoto getTakePhoto() {
        // Created on first use, so onCreate, onSaveInstanceState and the result callbacks share
        // one instance whichever of them runs first.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onSelectDateComplete(String dateResult) {
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    public void dataBack(String data, int order) {
    }

    @Override
    public void errorBack(String errorMessage, int order) {
        showToast(errorMessage);
    }

    @Override
    public void finishBack() {
        dismissLoading();
    }

    /** One loading dialog per screen, shown again on later calls. */
    public void showLoading() {
        // Example: the first call creates and shows the dialog through DialogUtils; a call after
        // dismissLoading shows that same dialog again.
        if (dialog != null) {
            dialog.show();
        } else dialog = DialogUtils.showLoadingDialog(this, false);
    }

    public void dismissLoading() {
        // Does nothing before the first showLoading, while dialog is still null.
        if (dialog != null)
            dialog.dismiss();
    }

    public void openActivity(Class<?> targetActivityClass) {
        startActivity(new Intent(this, targetActivityClass));
    }

    public void openActivity(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(this, targetActivityClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
