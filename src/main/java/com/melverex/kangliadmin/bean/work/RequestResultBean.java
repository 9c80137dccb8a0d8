/*
 * Holds only success and msg, so any data a save reply carries is not kept; success reads false
 * until it is set.
 */
package com.melverex.kangliadmin.bean.work;

/**
 * The bare reply envelope of a save.
 */
public class RequestResultBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
