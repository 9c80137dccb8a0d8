/*
 * Wraps the balance reply: a success flag, a message, and a data object whose single field is the
 * balance.
 */
package com.melverex.kangliadmin.bean.my;

/**
 * Reply of user/user/getBalance.
 */
public class GetCashBean {

    private boolean success;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as the reply's text, so the shown amount keeps its exact digits; it is null when
         * data carries no balance.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
