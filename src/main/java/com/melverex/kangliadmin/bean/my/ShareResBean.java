/*
 * Wraps the share-money reply: a data object with two amounts, money and moneyed, both kept as the
 * reply's text.
 */
package com.melverex.kangliadmin.bean.my;

/**
 * Reply of user/customer/shareMoney.
 */
public class ShareResBean {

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
         * Two separate strings. Nothing here adds, compares or checks them against each other, so
         * any relation between them comes from the reply.
         */
        private String money;
        private String moneyed;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoneyed() {
            return moneyed;
        }

        public void setMoneyed(String moneyed) {
            this.moneyed = moneyed;
        }
    }
}
