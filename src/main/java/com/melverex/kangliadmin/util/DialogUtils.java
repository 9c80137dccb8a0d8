/*
 * Builds and shows the app's dialogs: MaterialDialog helpers for loading, confirm, list and input
 * prompts, and hand-built Dialog or AlertDialog screens inflated from layouts whose buttons hand
 * user input to the listener interfaces declared here. The layout-based methods return early on a
 * null context, show the dialog before setting its content view, and log any exception raised
 * during setup instead of passing it on. Listeners are called before the dialog is dismissed.
 * showChooseImageDialog adapts the photo picker to a callback without views.
 */
package com.melverex.kangliadmin.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.adapter.work.DialogListAdapter;
import com.melverex.kangliadmin.bean.work.DialogListBean;
import com.melverex.kangliadmin.view.DatePickerSelect;

import java.util.ArrayList;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * Fully qualified class name, used as the log tag for setup failures.
     */
    private static final String TAG = DialogUtils.class.getName();

    /**
     * Indeterminate progress dialog with a fixed title and text; horizontal is passed as the
     * indeterminate style flag. The caller keeps the returned dialog to dismiss it later.
     */
    public static MaterialDialog showLoadingDialog(Context context, boolean horizontal) {
       MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal).show();
        return dialog;
    }

    /**
     * Same loading dialog with a caller-given title and the style flag fixed to false.
     */
    public static MaterialDialog showLoadingDialog(Context context, String title) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false).show();
        return dialog;
    }

    /**
     * Confirm dialog with caller labels; only the positive button reports to callback, and the
     * negative one has no handler of its own.
     */
    public static MaterialDialog showNoTitleYesOrNo(Context context, String content,String agree, String disagree, MaterialDialog.SingleButtonCallback callback) {

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .content(content)
                        .positiveText(agree)
                        .negativeText(disagree)
                        .onPositive(callback)
                        .show();
        return dialog;
    }
    /**
     * Same confirm dialog, labelled with the sure and cancel string resources.
     */
    public static MaterialDialog showNoTitleYesOrNo(Context context, String content, MaterialDialog.SingleButtonCallback callback) {

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(callback)
                .show();
        return dialog;
    }

    /**
     * Single-choice list from the customer_check array with index 0 preselected. The choice
     * reaches singleChoice through the library callback, and nothing is returned, so the caller
     * cannot dismiss the dialog.
     */
    public static  void showSingleChoice(Context context,MaterialDialog.ListCallbackSingleChoice singleChoice){
        new MaterialDialog.Builder(context)
                .title("店长审核")
                .items(R.array.customer_check)
                .itemsCallbackSingleChoice(0, singleChoice)
                .positiveText("确定")
                .show();
    }

    /**
     * data is an array resource id; a tapped item and its index go to callback.
     */
    public static  void showListNoTitle(Context context,int data, MaterialDialog.ListCallback callback){
        new MaterialDialog.Builder(context)
                .items(data)
                .itemsCallback(callback)
                .show();
    }

    /**
     * The field may not be left empty, and its length must lie between 2 and max characters; the
     * prefill is empty.
     */
    public static  void showInputDialog(Context context, String title, String desc, int inputType, int max, MaterialDialog.InputCallback callback){
        new MaterialDialog.Builder(context)
                .title(title)
                .content(desc)
                .inputType(inputType)
                .inputRange(2, max)
                .positiveText("确定")
                .input("请输入","",false,callback)
                .show();
    }

    /**
     * Shows list rows through DialogListAdapter; a tap passes the row and its index to listener,
     * then closes the dialog.
     */
    public static void showList(final Context context, final ArrayList<DialogListBean> list, final OnItemClickListener listener) {
        if (context == null) return;
        View view = View.inflate(context, R.layout.dialog_show_list, null);
        final Dialog dialog = new Dialog(context);
        try {
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            ListView lv_dialog = (ListView) view.findViewById(R.id.lv_dialog);
            DialogListAdapter adapter = new DialogListAdapter(context);
            adapter.setListData(list);
            lv_dialog.setAdapter(adapter);
            lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes list directly, so the adapter must present the rows in the
                    // same order as list.
                    listener.onItem(list.get(position),position);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while wiring the layout is logged here and not passed to the caller.
            LogUtils.e(TAG, "--", e);
        }
    }

    /**
     * 输入账号
     *
     * @param context
     */
    public static void showInputAccount(final Context context, final String name, final String account, final OnInputComplete listener) {
        // name and account serve twice: as the hints of the two fields, and as the toast text when
        // that field is blank.
        if (context == null) return;
        View view = View.inflate(context, R.layout.dialog_input_account, null);
        final Dialog dialog = new Dialog(context);
        try {
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            final EditText edt_name = (EditText) view.findViewById(R.id.edt_name);
            final EditText edt_account = (EditText) view.findViewById(R.id.edt_account);
            edt_name.setHint(name);
            edt_account.setHint(account);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order on trimmed text, so a blank name stops before the
                    // account is read and only one toast appears per tap.
                    String nameStr = edt_name.getText().toString().trim();
                    if (TextUtils.isEmpty(nameStr)) {
                        ToastUtils.showToast(context,name);
                        return;
                    }
                    String accountStr = edt_account.getText().toString().trim();
                    if (TextUtils.isEmpty(accountStr)) {
                        ToastUtils.showToast(context,account);
                        return;
                    }
                    // Reached only when both fields are non-empty; after a failed check the dialog
                    // stays open so the user can correct it.
                    listener.onComplete(nameStr,accountStr);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "--", e);
        }
    }

    /**
     * 选择时间
     *
     * @param context
     */
    public static void showSchedule(final Context context, final String date, final OnScheduleSureListener listener) {
        // date is the day part that the picked time is appended to; together they must fit
        // yyyy-MM-dd HH:mm:ss.
        if (context == null) return;
        View view = View.inflate(context, R.layout.dialog_show_day, null);
        final Dialog dialog = new Dialog(context);
        try {
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            final TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            final EditText edt_content = (EditText) view.findViewById(R.id.edt_content);
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_time is handed to the picker, and the sure button later reads its text
                    // back as the time.
                    DatePickerSelect datePicker = new DatePickerSelect(context);
                    datePicker.showTimePickerDialog(tv_time);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = tv_time.getText().toString().trim();
                    if(TextUtils.isEmpty(time)){
                        ToastUtils.showToast(context,"请选择提醒时间");
                        return;
                    }
                    String content = edt_content.getText().toString().trim();
                    if(TextUtils.isEmpty(content)){
                        ToastUtils.showToast(context,"请输入提醒内容");
                        return;
                    }
                    // date and time are joined by one space and parsed, so a time of 14:30:00
                    // completes the date to the full pattern. Text that does not fit yields 0 from
                    // convertTimeToLong, which is still passed on.
                    listener.onSure(DateUtils.convertTimeToLong("yyyy-MM-dd HH:mm:ss",date + " " + time),content);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "--", e);
        }
    }

    /**
     * 选择拍照或相册
     * @param context
     */
    public static AlertDialog showSelectPhotoDialog(final Context context, final OnPictureListener onPictureListener) {
        // A null context gives null; otherwise the dialog is returned even when setup failed after
        // it was created.
        if (context == null) return null;
        View view = View.inflate(context, R.layout.dialog_select_pic, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        try {
            // Window background and gravity are set before show(), so only the layout's own
            // background shows, docked at the screen bottom.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            dialog.setContentView(view);
            Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
            Button btn_select_album = (Button) view.findViewById(R.id.btn_select_album);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_cancel);

            btn_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onPictureListener may be null, in which case both buttons only close the
                    // dialog.
                    if(onPictureListener != null){
                        onPictureListener.onCamera(v);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            btn_select_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onPictureListener != null){
                        onPictureListener.onAlbum(v);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "--", e);
        }
        return dialog;
    }

    /**
     * Photo-source choice from showSelectPhotoDialog; each method receives the tapped button.
     */
    public interface OnPictureListener {
        void onCamera(View view);

        void onAlbum(View view);
    }

    /**
     * time is epoch milliseconds parsed by showSchedule, or 0 when the text did not fit the
     * pattern.
     */
    public interface OnScheduleSureListener {
        public void onSure(long time,String content);
    }

    /**
     * Receives the trimmed, non-empty text of both fields from showInputAccount.
     */
    public interface OnInputComplete {
        /**
         * account receives the text of the account field.
         */
        public void onComplete(String name,String account);
    }

    /**
     * item is list.get(position) from showList, delivered before the dialog closes.
     */
    public interface OnItemClickListener {
        void onItem(DialogListBean item, int position);
    }


    /**
     * 选择图片弹窗
     */
    public static void showChooseImageDialog(Context context,final OnSelectListener listener) {
            // Adapts OnPictureListener to OnSelectListener, dropping the views. The returned
            // dialog is discarded, so callers cannot dismiss it themselves.
            showSelectPhotoDialog(context, new OnPictureListener() {
                @Override
                public void onCamera(View view) {
                    listener.onCamera();
                }

                @Override
                public void onAlbum(View view) {
                    listener.onAlbum();
                }
            });
    }

    /**
     * View-free form of OnPictureListener, used by showChooseImageDialog.
     */
    public interface OnSelectListener{
        void onCamera();
        void onAlbum();
    }
}
