/*
 * Wraps the admin app's network calls. Two static methods upload local image files to OSS through
 * MyAppLication.getOss(), showing a loading dialog and reporting back through GetCallBack on the
 * UI thread. Each instance method forwards a fixed endpoint path, the caller's parameter map,
 * callback and order to HttpManager.getInstance().doGet. Those instance methods rely on the static
 * context that getInstance sets, so getInstance must run before them, and each getInstance call
 * replaces that context for every later request. In the upload methods the order integer goes back
 * unchanged, so one callback can tell several uploads apart.
 */
package com.melverex.kangliadmin.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melverex.kangliadmin.MyAppLication;
import com.melverex.kangliadmin.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请求接口
 */

public class HttpRequest {

    /**
     * The single shared instance, created on the first getInstance call. It holds no fields of its
     * own, so every request method reads the static context instead.
     */
    private static HttpRequest httpCent = null;
    /**
     * The context handed to HttpManager by every instance method. It is whatever the most recent
     * getInstance call passed, not the context of the caller that first made the instance.
     */
    private static Context context;

    /**
     * Always overwrites context, even when the instance already exists. A request therefore uses
     * the context from the latest getInstance call anywhere in the app, not necessarily its own
     * caller's.
     */
    public static HttpRequest getInstance(Context context1) {

        context = context1;

        if (httpCent == null) {
            httpCent = new HttpRequest();
        }
        return httpCent;
    }

    /**
     * 上传图片
     */

    public static void loadImage(Activity activity, String imagePath, GetCallBack callBack, int order) {

        // Shown before the upload starts and closed only inside the success or failure callback,
        // so it stays up for the whole upload; order is passed back unchanged in either case.
        MaterialDialog dialog = DialogUtils.showLoadingDialog(activity, "正在上传图片");

        // The name is the current time in milliseconds followed by a random integer from 0 to
        // 999999, with no padding. For example, time 1234 and random 56 give 123456.png, so the
        // name length varies.
        String name = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 1000000) + ".png";

        //上传
        String uploadObject = "fruit/" + name;

        // The arguments are the bucket name, the object key (the name under fruit/) and the local
        // file path to read.
        PutObjectRequest put = new PutObjectRequest("wanxy", uploadObject, imagePath);
        // asyncPutObject returns at once, so loadImage returns before the upload ends; the result
        // reaches the caller only through callBack.
        MyAppLication.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The callback is posted to the UI thread because the dialog, and whatever
                // callBack touches, belong to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // callBack receives the bare file name, without the fruit/ prefix of the
                        // stored key. On success dataBack runs before the dialog closes, and
                        // neither branch here calls finishBack.
                        callBack.dataBack(name, order);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure the dialog is closed and callBack hears of it. The details are
                // logged here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The failure message is fixed, so callBack cannot tell a local error from
                        // a service error; those details go only to the log below.
                        callBack.errorBack("图片上传失败", order);
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // The two checks are independent, so when both exceptions are present both are
                // logged. These logs run on the callback thread and may appear before the posted
                // UI code runs.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Starts one upload per path at the same time, all under a single loading dialog. It reports
     * one name through dataBack only after every upload has succeeded.
     */
    public static void loadImages(Activity activity, List<String> imageList, GetCallBack callBack, int order) {

        MaterialDialog dialog = DialogUtils.showLoadingDialog(activity, "正在上传图片");

        // Names of finished uploads in completion order, not in imageList order. The list is
        // changed only inside runOnUiThread, so the UI thread is its only writer.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            // Passes of this loop can run in the same millisecond, so within one batch the random
            // part alone usually keeps the names apart.
            String name = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 1000000) + ".png";

            //上传
            String uploadObject = "fruit/" + name;

            // Uses the same bucket and fruit/ prefix as loadImage. Each callback captures its own
            // name from this pass of the loop.
            PutObjectRequest put = new PutObjectRequest("wanxy", uploadObject, imageList.get(i));
            MyAppLication.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The name is added on the UI thread together with the completion check, so
                    // uploads finishing on different threads lose no name and only the last one
                    // calls back.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            images.add(name);
                            // 全部上传完成后回调第一张图片
                            if (imageList.size() == images.size()){
                                // Reached only when every path has a recorded name. For example,
                                // with 3 paths where the third finishes first, the third path's
                                // name is returned. If any upload fails, the count never matches
                                // and this is never called; the failure reaches errorBack.
                                callBack.dataBack(images.get(0), order);
                                // Closed only when the count matches, so earlier successes leave
                                // the dialog showing.
                                dialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Each failed upload posts its own errorBack, so two failures mean two
                    // errorBack calls with the same order. Successes that finish after a failure
                    // still add names, but the count can no longer reach the list size.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any single failure closes the shared dialog, even while other
                            // uploads are still running, and is reported to callBack.
                            dialog.dismiss();
                            callBack.errorBack("图片上传失败", order);
                        }
                    });
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        }

    }

    /**
     * Like every instance method below, this only forwards to HttpManager.getInstance().doGet with
     * the static context, a fixed path, the caller's map, callBack and order. Nothing is returned,
     * so any result has to come through callBack.
     */
    public void login(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {
        //登录
        HttpManager.getInstance().doGet(context, "user/user/login", paramsMap, callBack, order);
    }

    public void forgetPwd(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {
        //忘记密码
        HttpManager.getInstance().doGet(context, "user/user/forgetPwd", paramsMap, callBack, order);
    }

    public void modifyPwd(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {
        //修改密码
        HttpManager.getInstance().doGet(context, "user/user/modifyPwd", paramsMap, callBack, order);
    }

    /**
     * Method names and paths do not always match. Go by the path string, since it is the only
     * thing here that picks the endpoint.
     */
    public void staffList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/list", paramsMap, callBack, order);
    }

    public void getRoleList(GetCallBack callBack, int order) {

        // Passes a new empty map, so the caller cannot add parameters to this request.
        HttpManager.getInstance().doGet(context, "user/user/roleList", new HashMap<>(), callBack, order);
    }

    public void addStaff(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/save", paramsMap, callBack, order);
    }

    public void myCustomer(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/customerList", paramsMap, callBack, order);
    }

    public void getLevelList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/levelList", paramsMap, callBack, order);
    }

    public void masterToCustomer(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/modifyCustomerBelongId", paramsMap, callBack, order);
    }

    public void masterCheckCustomer(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        // Shares the updateStatus name with sureOrCancelOrder, but sits under user/customer
        // instead of user/order, so the two reach different paths.
        HttpManager.getInstance().doGet(context, "user/customer/updateStatus", paramsMap, callBack, order);
    }

    public void addCustomer(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/save", paramsMap, callBack, order);
    }

    public void productActivity(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/activity/list", paramsMap, callBack, order);
    }

    public void addProduct(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goods/save", paramsMap, callBack, order);
    }

    public void productList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goods/list", paramsMap, callBack, order);
    }

    public void deleteOrDownProduct(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        // Both actions in the method name go to the one update path. Nothing here chooses between
        // them, so only paramsMap can differ between such calls.
        HttpManager.getInstance().doGet(context, "user/goods/update", paramsMap, callBack, order);
    }

    public void saveTypeProduct(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goods/updateType", paramsMap, callBack, order);
    }

    /**
     * Despite its name, this sends to modifyGoods; saving after an edit goes to modifySave in
     * saveEdtProduct.
     */
    public void getProductMsg(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goods/modifyGoods", paramsMap, callBack, order);
    }

    public void saveEdtProduct(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goods/modifySave", paramsMap, callBack, order);
    }

    public void productTypeList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goodsType/list", paramsMap, callBack, order);
    }

    public void addType(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goodsType/save", paramsMap, callBack, order);
    }

    public void deleteType(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/goodsType/delete", paramsMap, callBack, order);
    }

    public void myMessage(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/myDetail", paramsMap, callBack, order);
    }

    public void saveMyMessage(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/saveMyDetail", paramsMap, callBack, order);
    }

    public void shareRes(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/shareMoney", paramsMap, callBack, order);
    }

    public void getShareUrl(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        // This path has no user/ segment, unlike every other request path in this class.
        HttpManager.getInstance().doGet(context, "getShareUrl", paramsMap, callBack, order);
    }

    public void shareList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/myShareList", paramsMap, callBack, order);
    }

    public void myWallet(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/wallet/list", paramsMap, callBack, order);
    }

    public void getCash(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/wallet/save", paramsMap, callBack, order);
    }

    public void scheduleList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/schedule/list", paramsMap, callBack, order);
    }

    public void addSchedule(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/schedule/save", paramsMap, callBack, order);
    }

    public void staffTask(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        // staffTask reads from show and setStaffTask writes to save under the same user/userTask
        // group, which taskList and taskDetail also use.
        HttpManager.getInstance().doGet(context, "user/userTask/show", paramsMap, callBack, order);
    }

    public void setStaffTask(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/userTask/save", paramsMap, callBack, order);
    }

    public void orderManager(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/order/list", paramsMap, callBack, order);
    }

    public void sureOrCancelOrder(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/order/updateStatus", paramsMap, callBack, order);
    }

    public void orderDetail(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/order/orderDetail", paramsMap, callBack, order);
    }

    public void historyOrder(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/order/historyList", paramsMap, callBack, order);
    }

    public void messageList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/message/list", paramsMap, callBack, order);
    }

    public void isAcceptMsg(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/message", paramsMap, callBack, order);
    }

    public void setAcceptMsg(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/saveMessage", paramsMap, callBack, order);
    }

    public void todayData(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/order/todayData", paramsMap, callBack, order);
    }

    public void taskList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/userTask/taskList", paramsMap, callBack, order);
    }

    public void taskDetail(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/userTask/detail", paramsMap, callBack, order);
    }

    public void dataCountMoney(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/dataStatistics/list", paramsMap, callBack, order);
    }

    public void dataCountCustomer(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/dataStatistics/customer", paramsMap, callBack, order);
    }


    public void customerDetail(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customer/customerDetail", paramsMap, callBack, order);
    }
    public void visitNumList(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customerVisit/list", paramsMap, callBack, order);
    }
    public void visitDetail(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/customerVisit/detailList", paramsMap, callBack, order);
    }
    public void dataCountDetail(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/dataStatistics/detail", paramsMap, callBack, order);
    }
    public void deleteSchedule(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/schedule/delete", paramsMap, callBack, order);
    }
    public void scheduleOneDay(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/schedule/findThisDay", paramsMap, callBack, order);
    }
    /**
     * Sends to getBalance under user/user, not to the user/wallet group used by myWallet and
     * getCash.
     */
    public void canCashMoney(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/getBalance", paramsMap, callBack, order);
    }
    public void getCallPhone(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        HttpManager.getInstance().doGet(context, "user/user/phone", paramsMap, callBack, order);
    }
    public void shareTotalMoney(GetCallBack callBack, HashMap<String, String> paramsMap, int order) {

        // The last forwarding method; like the others, it depends on getInstance having set
        // context before the call.
        HttpManager.getInstance().doGet(context, "user/user/getTotalShare", paramsMap, callBack, order);
    }


    }
