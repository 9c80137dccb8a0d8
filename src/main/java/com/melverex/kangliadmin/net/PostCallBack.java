/*
 * Same shape as GetCallBack, but a successful result arrives as a JSONObject.
 */
package com.melverex.kangliadmin.net;

import org.json.JSONObject;

public interface PostCallBack {
    void dataBack(JSONObject data, int order);
    void errorBack(String errorMessage, int order);
    void finishBack();
}
