/*
 * Callback for requests whose result arrives as a string, tagged with the caller's order number.
 */
package com.melverex.kangliadmin.net;

public interface GetCallBack {
    void dataBack(String data, int order);
    void errorBack(String errorMessage, int order);
    void finishBack();
}
