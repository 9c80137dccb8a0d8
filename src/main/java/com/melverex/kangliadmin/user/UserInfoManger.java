/*
 * Keeps one UserBean.DataBean in a static field, mirrored as JSON under USER_INFO_KEY in
 * preferences. getUserInfo loads the field from preferences only while it is null. cacheUserInfo
 * sets both copies, and clearUserInfo empties both, writing an empty string that later reads treat
 * as no user.
 */
package com.melverex.kangliadmin.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.util.PreferencesUtils;

/**
 * 用户信息管理类
 */
public class UserInfoManger {
    /**
     * Null means not yet loaded or cleared, so the next getUserInfo reads preferences again.
     */
    private static UserBean.DataBean mUserInfo;

    public static UserBean.DataBean getUserInfo(Context context){
        if (mUserInfo == null) {
            mUserInfo = getCacheUserInfo(context);
        }
        return mUserInfo;
    }

    public static void clearUserInfo(Context context){
        mUserInfo = null;
        PreferencesUtils.putString(context, PreferencesUtils.USER_INFO_KEY,"");
    }

    /**
     * 获取缓存中的用户信息
     * @return
     */
    private static UserBean.DataBean getCacheUserInfo(Context context){
        try {
            String userJson = PreferencesUtils.getString(context, PreferencesUtils.USER_INFO_KEY);
            if(!TextUtils.isEmpty(userJson)){
                // This also stores the result into the field; a parse failure goes to the catch
                // and yields null.
                mUserInfo = JSONObject.parseObject(userJson,UserBean.DataBean.class);
                return mUserInfo;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void cacheUserInfo(Context context,UserBean.DataBean userBean){
        mUserInfo = userBean;
        PreferencesUtils.putString(context, PreferencesUtils.USER_INFO_KEY,JSONObject.toJSONString(userBean));
    }
}
